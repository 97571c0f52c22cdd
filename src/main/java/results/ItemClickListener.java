package results;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jaltaren.customnotification.UiApplica.Home.SplashActivity;

/** Result of a settings screen: kind 4, the splash's write-settings screen, goes on with the splash; kind 2, HomeActivity's gallery pick, is cropped. */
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
        } else if (kind == 2) {
            // HomeActivity's gallery chooser (request 302): the picked image is cropped for the
            // photo widget as the picture chooser does.
            new app.callback.HomeResultCallback(target).onActivityResult(result);
        }
    }
}
