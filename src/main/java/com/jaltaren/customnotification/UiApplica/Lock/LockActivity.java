/*
 * Builds the lock-screen settings screen and handles the result that applies a lock wallpaper.
 * onCreate puts a full-size ScrollView into root_rl and places a LockView inside it. The LockView
 * is stored both as the inherited presenter and as content, and it receives this activity and the
 * root layout. A back press closes the LockView's popup if it is showing, and otherwise leaves the
 * screen. A successful result with request code 69 starts a background copy of lockPath, stores
 * wallpaperPath in preferences and notifies Service_Control.
 */
package com.jaltaren.customnotification.UiApplica.Lock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

import tracking.ActionTracker;

import binding.BindingFactory;

import app.callback.ActivityResultHandler;

import app.permission.camera.CameraPermissionActivity;

import ui.settings.ClosePanelListener;

import workers.BackgroundTask;

import xd.LockView;

public class LockActivity extends CameraPermissionActivity {
    /**
     * Registered as a field initializer so registration happens during construction, before the
     * activity is started, which the Activity Result API requires.
     */
    public final ActivityResultLauncher<Intent> activityLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 4));
    public static final int DEFAULT_CODE = 0;
    public LockView content;
    public String lockPath, wallpaperPath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_lock);
        ActionTracker.trackScreenOpen(this);
        RelativeLayout rootLayout = this.findViewById(R.id.root_rl);
        ScrollView mScrollView = new ScrollView(this);
        mScrollView.setFillViewport(true);
        mScrollView.setVerticalScrollBarEnabled(false);
        BindingFactory.configureScrollView(mScrollView);
        // The two -1 values are MATCH_PARENT for width and height, so the scroll view fills the
        // root layout.
        rootLayout.addView(mScrollView, -1, -1);
        this.presenter = new LockView(this);
        this.presenter.setDialog_Result(this);
        // content is the same object as presenter, kept with its LockView type so later code can
        // reach popupView and rootLayout without casting.
        this.content = (LockView) this.presenter;
        mScrollView.addView(this.content, -1, -1);
        this.content.activity = this;
        // The back handler reads content.rootLayout, so it must be set here in onCreate, before
        // any back press can arrive.
        this.content.rootLayout = rootLayout;
        this.presenter.closeButton.setOnClickListener(new ClosePanelListener(this, 1));
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                LockActivity lockActivity = LockActivity.this;
                LockView content = lockActivity.content;
                // the popup is open while it is attached to the root layout
                boolean processed = content.rootLayout.indexOfChild(content.popupView) >= 0;
                if (processed) {
                    content.popupView.dismiss();
                }
                // Disabling this callback before calling onBackPressed again lets the dispatcher
                // fall through to the default handling, which closes the activity, instead of
                // calling this handler again.
                if (!processed) {
                    ActionTracker.trackScreenClose(lockActivity);
                    this.setEnabled(false);
                    lockActivity.getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both lockPath and wallpaperPath are read here, so they must be set before a request with
        // code 69 returns; any other code or a cancelled result does nothing.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            // The copy runs on its own thread, so the preference write, service start and toast
            // below do not wait for it to finish.
            Thread thread = new Thread(new BackgroundTask(Make_Other.getWallpaperLockDir(this), lockPath, 3));
            thread.start();
            // apply() writes to disk asynchronously.
            SharedPreferences.Editor editor = getSharedPreferences("sharedpreferences", MODE_PRIVATE).edit();
            editor.putString("wallpaper_lock", wallpaperPath).apply();
            Intent intent = new Intent(this, Service_Control.class);
            // Service_Control receives 17 under the data_id_notification key.
            intent.putExtra("data_id_notification", 17);
            this.startService(intent);
            Toast.makeText(this, R.string.done, Toast.LENGTH_SHORT).show();
        }
    }

}
