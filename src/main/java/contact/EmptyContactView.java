package contact;

import android.content.Context;

/**
 * Contacts of the 2 x 2 widget: one contact.
 */
public final class EmptyContactView extends ContactView {
    public EmptyContactView(Context context) {
        super(context, 1, 1);
    }
}
