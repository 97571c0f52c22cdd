/*
 * Implements the requester's permanent-deny callback with an AlertDialog. The first report is
 * ignored; any later one shows a titled dialog whose positive button leaves for the system
 * settings.
 */
package g3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaltaren.customnotification.R;
import com.telriro.permissions.PermissionRequester;

/**
 * Storage permission permanently denied: after an earlier rationale, a dialog offers the app's
 * system settings page; right after the first refusal nothing more is shown.
 */
public final class DeniedProvider implements PermissionRequester.PermanentDenyListener {
    public final int kind;

    public DeniedProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void onPermanentlyDenied(final PermissionRequester requester, boolean firstTime) {
        // Returning here means the settings dialog only appears from the second permanent denial
        // onwards.
        if (firstTime) {
            return;
        }
        new AlertDialog.Builder(requester.c)
                .setTitle(R.string.req_storage_title)
                .setMessage(R.string.req_storage_settings)
                .setPositiveButton(R.string.okpre, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This action string is the value of
                        // Settings.ACTION_APPLICATION_DETAILS_SETTINGS; a "package:" URI with this
                        // app's package name opens that app's own details page. The null negative
                        // listener only dismisses.
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", requester.c.getPackageName(), null));
                        requester.c.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
