package q5;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

/**
 * Picked image of the wallpaper screen: a crop to the screen's ratio is started into a new
 * <time>.jpg in the wallpaper folder (imagePath); the crop returns to onActivityResult with 69.
 */
public final class HomeOwner implements ActivityResultCallback<ActivityResult> {
    public final WallpaperActivity activity;

    public HomeOwner(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != -1 || data == null) {
            return;
        }
        activity.imagePath = Make_Other.getWallpaperDir(activity) + "/" + System.currentTimeMillis() + ".jpg";
        // Only the path is handed to the crop; the file appears when the crop succeeds, so a
        // cancelled crop leaves nothing in the folder.
        File file = new File(activity.imagePath);
        int[] sizes = Preferences.getSizes(activity);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.yalantis.ucrop.InputUri", data.getData());
        bundle.putParcelable("com.yalantis.ucrop.OutputUri", Uri.fromFile(file));
        bundle.putFloat("com.yalantis.ucrop.AspectRatioX", sizes[0]);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY", sizes[1]);
        bundle.putInt("com.yalantis.ucrop.MaxSizeX", sizes[0]);
        bundle.putInt("com.yalantis.ucrop.MaxSizeY", sizes[1]);
        Intent crop = new Intent();
        crop.setClass(activity, UCropActivity.class);
        crop.putExtras(bundle);
        activity.startActivityForResult(crop, 69);
    }
}
