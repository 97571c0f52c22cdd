/*
 * Passes a permission request result back to the PermissionRequester that launched it, and
 * separately forwards an invoke event to a static handler. onResult calls the requester's granted
 * callback when the permission is granted. When it is denied, onResult calls either the rationale
 * callback or the permanently-denied callback, depending on whether the system would show a
 * rationale.
 */
package app.callback;

import com.telriro.permissions.PermissionRequester;

import kotlin.jvm.internal.Intrinsics;

import compat.ActivityHelper;

import events.Dispatcher;

import functions.OneArgFunction;
import functions.TwoArgFunction;

import result.ResultCallback;

public final class PermissionGrantCallback implements com.applovin.exoplayer2.l.p_2.a_2, ResultCallback, Dispatcher.Listener {
    public final Object target;

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        com.applovin.exoplayer2.a.a_2.c0((com.applovin.exoplayer2.a.b_2.a_2) this.target,
                (com.applovin.exoplayer2.a.b_2) obj);
    }

    @Override // result.ResultCallback
    public final void onResult(Object obj) {
        PermissionRequester permissionRequester = (PermissionRequester) this.target;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(permissionRequester, "this$0");
        Intrinsics.checkNotNullExpressionValue(bool, "isGranted");
        if (bool.booleanValue()) {
            OneArgFunction onGranted = permissionRequester.f;
            if (onGranted != null) {
                onGranted.invoke(permissionRequester);
            }
        } else {
            String permission = permissionRequester.e;
            // A denial with no rationale to show is treated as permanent. The boolean passed to
            // that callback is the negation of the requester's d flag.
            if (ActivityHelper.shouldShowRationale(permissionRequester.c, permission)) {
                OneArgFunction onRationale = permissionRequester.g;
                if (onRationale != null) {
                    onRationale.invoke(permissionRequester);
                }
            } else {
                TwoArgFunction onPermanentlyDenied = permissionRequester.i;
                if (onPermanentlyDenied != null) {
                    onPermanentlyDenied.invoke(permissionRequester, Boolean.valueOf(!permissionRequester.d));
                }
            }
        }
        // d is cleared after every result, granted or not, so a later permanent denial reports
        // true unless d is set again before it.
        permissionRequester.d = false;
    }

    public PermissionGrantCallback(Object target) {
        this.target = target;
    }
}
