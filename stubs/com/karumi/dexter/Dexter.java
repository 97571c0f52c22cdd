// Stand-in for Dexter (com.karumi.dexter.Dexter): check() looks each permission up with checkSelfPermission
// and tells the listener which are granted and which denied. It shows no UI and asks the user nothing: a
// permission not yet granted is reported denied.
package com.karumi.dexter;

import android.content.Context;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

public final class Dexter {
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

    public void check() {
        MultiplePermissionsReport report = new MultiplePermissionsReport();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                report.granted.add(new PermissionGrantedResponse(permission));
            } else {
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
