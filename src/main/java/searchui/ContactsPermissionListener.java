/*
 * Handles the outcome of the contacts permission request by reloading the contacts section either
 * way. loadContacts itself rechecks the permission, then either keeps the prompt or hides it and
 * starts loading.
 */
package searchui;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

public final class ContactsPermissionListener implements PermissionListener {
    public final ContactsSection view;

    public ContactsPermissionListener(ContactsSection view) {
        super();
        this.view = view;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse response) {
        view.loadContacts(false);
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse response) {
        view.loadContacts(false);
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // Continues the request without showing an explanation first.
        token.continuePermissionRequest();
    }
}
