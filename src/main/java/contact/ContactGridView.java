package contact;

import android.content.Context;

/**
 * Contacts of the 4 x 2 widget: four contacts in a row.
 */
public final class ContactGridView extends ContactView {
    public ContactGridView(Context context) {
        super(context, 4, 1);
    }
}
