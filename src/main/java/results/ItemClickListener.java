package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;

/** Result of a settings screen: kind 4, the splash's write-settings screen, goes on with the splash. */
public final class ItemClickListener implements ActivityResultCallback<ActivityResult> {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (kind == 4) {
            ((SplashActivity) target).proceedToApp();
        }
    }
}
