// Stand-in glue of the premium helper's permission requester (package vh): wraps an app listener as
// the requester's permanently-denied function.
package vh;

import com.telriro.permissions.PermissionRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PermanentDenyCallback implements Function2<PermissionRequester, Boolean, Unit> {
    public final PermissionRequester.PermanentDenyListener listener;

    public PermanentDenyCallback(PermissionRequester.PermanentDenyListener listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(PermissionRequester requester, Boolean firstTime) {
        listener.onPermanentlyDenied(requester, firstTime);
        return Unit.INSTANCE;
    }
}
