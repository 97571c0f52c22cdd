/*
 * Implements the requester's Listener with an AlertDialog of req_storage_title and
 * req_storage_message, shown on each result.
 */
package l3;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.jaltaren.customnotification.R;
import com.telriro.permissions.PermissionRequester;

/** Rationale before the storage permission is asked again: a dialog whose OK asks. */
public final class RationaleProvider implements PermissionRequester.Listener {
    public final int kind;

    public RationaleProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(final PermissionRequester requester) {
        new AlertDialog.Builder(requester.c)
                .setTitle(R.string.req_storage_title)
                .setMessage(R.string.req_storage_message)
                .setPositiveButton(R.string.okpre, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button calls back into the requester; Cancel has a
                        // null listener, which just dismisses the dialog, so nothing follows.
                        requester.h();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
