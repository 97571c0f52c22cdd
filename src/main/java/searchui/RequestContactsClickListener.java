/*
 * Starts a Dexter request for READ_CONTACTS when the prompt is tapped; the outcome goes to
 * ContactsPermissionListener, which reloads the contacts section.
 */
package searchui;

import android.view.View;

import com.karumi.dexter.Dexter;

public final class RequestContactsClickListener implements View.OnClickListener {
    public final ContactsSection view;

    public RequestContactsClickListener(ContactsSection view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        Dexter.withContext(this.view.getContext()).withPermission("android.permission.READ_CONTACTS").withListener(new ContactsPermissionListener(this.view)).check();
    }
}
