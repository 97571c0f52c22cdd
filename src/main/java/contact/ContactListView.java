package contact;

import android.content.Context;

/**
 * Contacts of the 4 x 4 widget: six contacts in two rows.
 */
public final class ContactListView extends ContactView {
    public ContactListView(Context context) {
        super(context, 3, 2);
    }
}
