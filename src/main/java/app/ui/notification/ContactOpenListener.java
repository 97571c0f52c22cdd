/*
 * When tapped, records the action with ActionTracker and then starts an ACTION_VIEW intent for the
 * row's contact. The intent's data is the Contacts content URI with the contact id appended.
 */
package app.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;

import tracking.ActionTracker;

public final class ContactOpenListener implements View.OnClickListener {
    public final ContactItemView contactView;

    public ContactOpenListener(final ContactItemView view) {
        this.contactView = view;
    }

    @Override public void onClick(View view) {
        Mdl_Contact contact = contactView.contact;
        // The contact is read at tap time, so rebinding the row changes the target. A row with no
        // contact or no id does nothing.
        if (contact == null || contact.getId() == null) {
            return;
        }

        Context context = contactView.getContext();
        String contactId = contactView.contact.getId();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
        intent.setData(contactUri);

        ActionTracker.track();
        context.startActivity(intent);
    }
}
