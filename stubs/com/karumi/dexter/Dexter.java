// Stand-in for Dexter (com.karumi.dexter.Dexter): check() asks the system (the activity's requestPermissions, through
// registerForActivityResult) for the permissions not yet granted, then looks each permission up with
// checkSelfPermission and tells the listener which are granted and which denied. From a context that is no activity
// (a service) it starts its own DexterActivity in a new task to ask, and reports once that activity has its answer.
package com.karumi.dexter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class Dexter {
    /** The check waiting for DexterActivity's answer. */
    private static Dexter waiting;
    private final Context context;
    private final ArrayList<String> permissions = new ArrayList<>();
    private PermissionListener listener;
    private MultiplePermissionsListener multipleListener;

    private Dexter(Context context) {
        this.context = context;
    }

    public static Dexter withContext(Context context) {
        return new Dexter(context);
    }

    public Dexter withPermission(String permission) {
        permissions.add(permission);
        return this;
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public Dexter withPermissions(Collection<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    public Dexter withListener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.multipleListener = listener;
        return this;
    }

    /**
     * Never calls onPermissionRationaleShouldBeShown and reports no errors. Dexter asks the
     * listener for a rationale when the system says one should be shown, and reports a check made
     * while another is running as an error.
     */
    public void check() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        Context base = context;
        while (!(base instanceof ComponentActivity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (missing.isEmpty()) {
            report();
            return;
        }
        // Only a context that is no activity goes through DexterActivity here; Dexter itself sends
        // every request through its DexterActivity.
        if (!(base instanceof ComponentActivity)) {
            waiting = this;
            context.startActivity(new Intent(context, DexterActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(DexterActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0])));
            return;
        }
        final ActivityResultLauncher<?>[] request = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) base).registerForActivityResult(
                new ActivityResultContract<String[], Boolean>() {
                    @Override
                    public Intent createIntent(Context context, String[] input) {
                        return new Intent(ActivityResultContracts.RequestPermission.ACTION_REQUEST_PERMISSIONS)
                                .putExtra(ActivityResultContracts.RequestPermission.EXTRA_PERMISSIONS, input);
                    }

                    @Override
                    public Boolean parseResult(int resultCode, Intent intent) {
                        return resultCode == -1;
                    }
                }, new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean answered) {
                        request[0].unregister();
                        report();
                    }
                });
        request[0] = launcher;
        launcher.launch(missing.toArray(new String[0]));
    }

    /** DexterActivity has the system's answer: the waiting check reports it. */
    static void onActivityAnswered() {
        Dexter dexter = waiting;
        waiting = null;
        if (dexter != null) {
            dexter.report();
        }
    }

    /** Tells the listeners what the system has granted now. */
    private void report() {
        MultiplePermissionsReport report = new MultiplePermissionsReport();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                report.granted.add(new PermissionGrantedResponse(permission));
            } else {
                // Always false here, while Dexter marks a denial as permanent when the system
                // would no longer show its request dialog for that permission.
                report.denied.add(new PermissionDeniedResponse(permission, false));
            }
        }
        if (listener != null) {
            if (report.denied.isEmpty()) {
                listener.onPermissionGranted(report.granted.isEmpty() ? null : report.granted.get(0));
            } else {
                listener.onPermissionDenied(report.denied.get(0));
            }
        }
        if (multipleListener != null) {
            multipleListener.onPermissionsChecked(report);
        }
    }
}
