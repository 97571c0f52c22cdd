package download;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.jaltaren.customnotification.AppModel.Mdl_Download;
import com.jaltaren.customnotification.HomeActivity;
import com.jaltaren.customnotification.R;
import com.telriro.storagehelper.utils.StorageResult;

import java.io.File;
import java.util.ArrayList;

/**
 * Follows one zip download of HomeActivity.downloadAnimation: when it is done the next item of
 * the list is downloaded, and after the last one the loading dialog closes; a failure shows an
 * error and closes it.
 */
public final class DownloadObserver implements Observer<StorageResult<File>> {
    public final HomeActivity activity;
    public final ArrayList<Mdl_Download> downloadList;

    public DownloadObserver(HomeActivity activity, ArrayList<Mdl_Download> downloadList) {
        this.activity = activity;
        this.downloadList = downloadList;
    }

    @Override
    public void onChanged(StorageResult<File> result) {
        if (activity.isDestroyed()) {
            return;
        }
        if (result instanceof StorageResult.Success) {
            activity.downloadIndex++;
            if (activity.downloadIndex < downloadList.size()) {
                activity.downloadAnimation(downloadList);
            } else if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        } else if (result instanceof StorageResult.Error) {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
    }
}
