/*
 * Turns a successful image pick into a uCrop launch. The crop writes a square image of at most 300
 * by 300 pixels to a new timestamped JPEG in the app's image folder. The output path is stored in
 * the activity's cropOutputPath field before the crop activity starts with request code 69.
 */
package app.events;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.UiApplica.Home.MainActivity;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import app.colorpicker.WidgetPreviewAdapter;

/**
 * target is the MainActivity whose image pick result this handles (or the widget select dialog
 * whose preview list it listens to).
 */
public final class ImagePickResultListener implements WidgetPreviewAdapter.WidgetPreviewListener, ActivityResultCallback<ActivityResult> {
   /**
    * onActivityResult casts this to MainActivity.
    */
   public final Object target;

   public ImagePickResultListener(Object target) {
      this.target = target;
   }

   @Override
   public final void onActivityResult(ActivityResult result) {
      MainActivity activity = (MainActivity)this.target;
      ActivityResult activityResult = result;
      // Cancelled results and results without data start no crop.
      if(activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
         // The millisecond timestamp gives each pick its own file name, for example
         // 1700000000000.jpg.
         activity.cropOutputPath = Make_Other.getImageFolder(activity) + "/" + System.currentTimeMillis() + ".jpg";
         // The inner getData is the URI of the picked image, carried by the result's Intent.
         Uri source = activityResult.getData().getData();
         Uri destination = Uri.fromFile(new File(activity.cropOutputPath));
         Intent intent = new Intent();
         Bundle bundle = new Bundle();
         // uCrop reads its source and destination from these extras keys.
         bundle.putParcelable("com.yalantis.ucrop.InputUri", source);
         bundle.putParcelable("com.yalantis.ucrop.OutputUri", destination);
         // Equal X and Y values fix the crop frame to a square.
         bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
         bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
         // Caps the cropped image at 300 pixels on each side.
         bundle.putInt("com.yalantis.ucrop.MaxSizeX", 300);
         bundle.putInt("com.yalantis.ucrop.MaxSizeY", 300);
         intent.setClass(activity, UCropActivity.class);
         intent.putExtras(bundle);
         activity.startActivityForResult(intent, 69);
      }

   }
}
