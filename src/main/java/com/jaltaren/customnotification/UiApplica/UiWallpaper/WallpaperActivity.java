/*
 * Lists wallpapers in a grid and lets the user add one. The constructor builds the
 * storage-permission requester, and the field initializers register the picker launcher and the
 * handler. onCreate connects Wallpaper_UIView to this activity, which creates the adapter.
 * openImagePicker starts a system chooser for JPEG or PNG images; its result goes to HomeOwner. A
 * request-code-69 result inserts imagePath into the grid and starts a background save of it.
 */
package com.jaltaren.customnotification.UiApplica.UiWallpaper;

import ae.WallpaperItem;
import ae.WallpaperMessageCallback;
import ae.WallpaperSaveTask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.jaltaren.customnotification.R;
import com.telriro.permissions.PermissionRequester;

import tracking.ActionTracker;

import g3.DeniedProvider;

import i5.PermissionResultHandler;

import l3.RationaleProvider;

import base.BaseActivity;

import q5.HomeOwner;

import r5.ImagePermissionListener;

import ui.dialogs.LoadingDialog;

import utils.ContextHelper;

import ui.settings.ClosePanelListener;

import vh.DeniedCallback;
import vh.GrantedCallback;
import vh.PermanentDenyCallback;
import vh.RationaleCallback;

public class WallpaperActivity extends BaseActivity implements WallpaperAdapter.Listener {
    /**
     * Built in the constructor, so it exists before onCreate runs.
     */
    public final PermissionRequester permissionRequester;

    /**
     * Registered during construction, as the Activity Result API requires; HomeOwner handles
     * whatever the chooser returns.
     */
    public final ActivityResultLauncher<Intent> pickImageLauncher =
            this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeOwner(this));
    /**
     * Handler(Callback) binds to the looper of the thread that constructs the activity, so
     * messages sent from background threads are handled through WallpaperMessageCallback on that
     * thread.
     */
    public final Handler handler = new Handler(new WallpaperMessageCallback(this));

    /**
     * Holds 25 bundled drawable ids, w1 to w25, in order.
     */
    public static final int[] WALLPAPER_RES_IDS = {
            R.drawable.w1, R.drawable.w2, R.drawable.w3, R.drawable.w4, R.drawable.w5,
            R.drawable.w6, R.drawable.w7, R.drawable.w8, R.drawable.w9, R.drawable.w10,
            R.drawable.w11, R.drawable.w12, R.drawable.w13, R.drawable.w14, R.drawable.w15,
            R.drawable.w16, R.drawable.w17, R.drawable.w18, R.drawable.w19, R.drawable.w20,
            R.drawable.w21, R.drawable.w22, R.drawable.w23, R.drawable.w24, R.drawable.w25,
    };
    public Wallpaper_UIView wallpaperView;
    public LoadingDialog wallpaperPresenter;
    public String imagePath;
    public Bitmap bitmap;

    /**
     * Each handler is wrapped in its own callback object and assigned to the requester before the
     * requester is published through the final field.
     */
    public WallpaperActivity() {
        PermissionRequester requester = new PermissionRequester(this, ContextHelper.getStoragePermission());
        ImagePermissionListener grantedListener = new ImagePermissionListener(this);
        requester.f = new GrantedCallback(grantedListener);
        PermissionResultHandler deniedHandler = new PermissionResultHandler(this);
        requester.g = new DeniedCallback(deniedHandler);
        RationaleProvider rationaleProvider = new RationaleProvider(5);
        requester.h = new RationaleCallback(rationaleProvider);
        DeniedProvider deniedProvider = new DeniedProvider(7);
        requester.i = new PermanentDenyCallback(deniedProvider);
        permissionRequester = requester;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionTracker.trackScreenOpen(this);
        setContentView(R.layout.activity_wallpaper);
        wallpaperView = this.findViewById(R.id.wallpaper_ui);
        // setInterface creates the grid and the adapter, so wallpaperView.adapter is null until
        // this call; replaceWallpaper depends on it.
        wallpaperView.setInterface(this);

        wallpaperPresenter = new LoadingDialog(this);
        wallpaperView.closeButton.setOnClickListener(new ClosePanelListener(this, 2));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                WallpaperActivity activity = WallpaperActivity.this;
                ActionTracker.trackScreenClose(activity);
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is RESULT_OK. A null data intent is ignored even when the result is successful.
        if (resultCode == -1 && data != null && requestCode == 69) {
            // Passing null as the old path makes replaceWallpaper insert the new item at index 1,
            // directly after the null slot at index 0.
            wallpaperView.replaceWallpaper(null, imagePath);
            WallpaperItem item = new WallpaperItem(imagePath);
            // The save runs off the main thread and receives this activity, 0 and the same item
            // that was inserted into the grid.
            Thread thread = new Thread(new WallpaperSaveTask(this, 0, item));
            thread.start();
        }
    }

    public final void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        ActionTracker.trackPickerOpen();
        // The chooser is titled with the app name.
        Intent chooser = Intent.createChooser(intent, this.getString(R.string.app_name));
        this.pickImageLauncher.launch(chooser);
    }
}
