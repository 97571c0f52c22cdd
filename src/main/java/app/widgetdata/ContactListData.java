package app.widgetdata;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;

import widgetbase.WidgetInfo;

import java.util.ArrayList;

/**
 * Starts with an empty contact list, 2 × 2 in size.
 */
public final class ContactListData extends WidgetInfo {
    @jb.b_2("arrContact")
    public final ArrayList<Mdl_Contact> contacts = new ArrayList<>();

    public ContactListData(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }
}
