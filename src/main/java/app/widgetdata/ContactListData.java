/*
 * Gson-serialized record for a 2 by 2 contacts widget. Its contacts are stored under the key
 * arrContact.
 */
package app.widgetdata;

import com.google.gson.annotations.SerializedName;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;

import app.model.WidgetInfo;

import java.util.ArrayList;

public final class ContactListData extends WidgetInfo {
    @SerializedName("arrContact")
    public final ArrayList<Mdl_Contact> contacts = new ArrayList<>();

    public ContactListData(String str) {
        super(2, 2, str, System.currentTimeMillis());
    }
}
