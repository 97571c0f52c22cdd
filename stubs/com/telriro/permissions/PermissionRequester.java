// Stand-in for the premium helper's runtime-permission requester (com.telriro.permissions,
// closed SDK): asks for one permission through the activity's RequestPermission launcher and calls
// back: f granted, g denied (a rationale may still be shown), h rationale (before asking, once),
// i permanently denied (with !rationaleShown). h() is the request itself.
package com.telriro.permissions;

import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class PermissionRequester {
    /** Granted, denied and rationale listener. */
    public interface Listener {
        void onResult(PermissionRequester requester);
    }

    /** Permanently denied listener; firstTime is true when no rationale was shown before. */
    public interface PermanentDenyListener {
        void onPermanentlyDenied(PermissionRequester requester, boolean firstTime);
    }

    public final ComponentActivity c;
    public boolean d;
    public final String e;
    public Function1<PermissionRequester, Unit> f;
    public Function1<PermissionRequester, Unit> g;
    public Function1<PermissionRequester, Unit> h;
    public Function2<PermissionRequester, Boolean, Unit> i;
    public final ActivityResultLauncher<String> launcher;

    public PermissionRequester(ComponentActivity activity, String permission) {
        this.c = activity;
        this.e = permission;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                new ActivityResultCallback<Boolean>() {
                    @Override
                    public void onActivityResult(Boolean granted) {
                        onPermissionResult(granted);
                    }
                });
    }

    /** True once the permission is granted. */
    public boolean isGranted() {
        return c.checkSelfPermission(e) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests the permission (granted at once when it already is). */
    public void h() {
        if (isGranted()) {
            if (f != null) {
                f.invoke(this);
            }
        } else if (c.shouldShowRequestPermissionRationale(e) && !d && h != null) {
            d = true;
            h.invoke(this);
        } else {
            launcher.launch(e);
        }
    }

    void onPermissionResult(boolean granted) {
        if (granted) {
            if (f != null) {
                f.invoke(this);
            }
        } else if (c.shouldShowRequestPermissionRationale(e)) {
            if (g != null) {
                g.invoke(this);
            }
        } else if (i != null) {
            i.invoke(this, !d);
        }
        d = false;
    }
}
