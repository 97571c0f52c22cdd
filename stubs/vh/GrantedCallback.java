// Stand-in glue of the premium helper's permission requester (package vh): wraps an app listener as
// the requester's callback function.
package vh;

import com.telriro.permissions.PermissionRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GrantedCallback implements Function1<PermissionRequester, Unit> {
    public final PermissionRequester.Listener listener;

    public GrantedCallback(PermissionRequester.Listener listener) {
        this.listener = listener;
    }

    @Override
    public Unit invoke(PermissionRequester requester) {
        listener.onResult(requester);
        return Unit.INSTANCE;
    }
}
