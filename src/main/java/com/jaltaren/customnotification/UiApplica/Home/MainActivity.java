/*
 * Builds the settings list in code inside a RelativeLayout whose first child is the scrolling
 * list. Sub-pages are added as later children of the same container, and that is how BackHandler
 * tells whether one is open. onCreate lays out the title and rows, registers the back callback and
 * starts loading installed apps on a worker thread behind a dialog. A row starts an activity, goes
 * through themeLauncher for the theme screen, or opens the app library with whatever apps holds at
 * the moment of the tap.
 */
package com.jaltaren.customnotification.UiApplica.Home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Controls.ControlCActivity;
import com.jaltaren.customnotification.UiApplica.Controls.CustomActivity;
import com.jaltaren.customnotification.UiApplica.Controls.VideoSetupActivity;
import com.jaltaren.customnotification.UiApplica.Help.IntroActivity;
import com.jaltaren.customnotification.UiApplica.Lock.LockActivity;
import com.jaltaren.customnotification.UiApplica.Notification.NotificationActivity;
import com.jaltaren.customnotification.UiApplica.Style.ThemeActivity;
import com.jaltaren.customnotification.UiApplica.ThemeApplyActivity;
import com.jaltaren.customnotification.UiApplica.UiWallpaper.WallpaperActivity;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;
import com.jaltaren.customnotification.ViewCustom.IO_ScrollView;

import java.util.ArrayList;

import app.callback.MultiCallback;
import app.dialog.DispatchClickListener;
import app.library.AppLibraryView;
import loader.AppLoadTask;
import ui.dialogs.LoadingDialog;
import utils.AppsLoadedHandler;

/**
 * The settings hub the premium helper opens after the splash and the intro: a list of the screens
 * nothing else opens. Sub-pages (the app library) are shown on top of the list inside container;
 * back closes the top one, else the activity. The installed apps load behind a LoadingDialog.
 */
public class MainActivity extends AppCompatActivity {
    public static final String TAG = "MainActivity";
    /** The last change a sub-page made to an app ("hide" from RemoveListener). */
    public static String lastAction;

    /**
     * Stays null until the load finishes, and openAppLibrary only passes it to the page when it is
     * set.
     */
    public ArrayList apps;
    public ArrayList extraApps;
    public RelativeLayout container;
    /**
     * Points to the most recently opened library page, since each tap on the library row adds a
     * new one.
     */
    public AppLibraryView appLibraryView;
    public app.notification.NotificationEditor notificationEditor;
    /** Output file of the running icon crop (set by ImagePickResultListener). */
    public String cropOutputPath;
    public LoadingDialog loadingDialog;
    public final BackHandler backHandler = new BackHandler(this);
    /** The theme screen; a theme chosen there (RESULT_OK) shows the apply screen. */
    public final ActivityResultLauncher<Intent> themeLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // The launcher is registered in a field initializer, which runs before the
                // activity starts, as AndroidX requires. Only RESULT_OK opens the apply screen, so
                // any other result leaves the list as it is.
                if (result.getResultCode() == RESULT_OK) {
                    startActivity(new Intent(this, ThemeApplyActivity.class));
                }
            });

    /** Back: closes the sub-page on top of the list, else the activity. */
    public static final class BackHandler extends OnBackPressedCallback {
        public final MainActivity activity;

        public BackHandler(MainActivity activity) {
            // true enables the callback from the start, so it takes every back press while
            // registered, and that is why it must finish the activity itself.
            super(true);
            this.activity = activity;
        }

        @Override
        public void handleOnBackPressed() {
            ViewGroup container = activity.container;
            // Child 0 is the scroll view added in onCreate, so more than one child means a
            // sub-page lies on top. The last child added is removed first, so stacked pages close
            // newest first.
            if (container.getChildCount() > 1) {
                container.removeViewAt(container.getChildCount() - 1);
            } else {
                activity.finish();
            }
        }
    }

    /** Target of DispatchRunnable kind 2, which hands the loaded apps to the page's adapter. */
    public static final class AppListCallback {
        public final MainActivity activity;

        public AppListCallback(MainActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both system bars take the list's light grey, and the light-bar flags turn their icons
        // dark so they stay visible on it.
        getWindow().setStatusBarColor(Color.parseColor("#F2F2F2"));
        getWindow().setNavigationBarColor(Color.parseColor("#F2F2F2"));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

        container = new RelativeLayout(this);
        container.setBackgroundColor(Color.parseColor("#F2F2F2"));
        IO_ScrollView scrollView = new IO_ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // -1 is match parent and -2 is wrap content, so the list grows with its rows while the
        // scroll view fills the container.
        scrollView.addView(list, -1, -2);
        container.addView(scrollView, -1, -1);
        setContentView(container);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px wide the padding is 43 px, the title text is 86.4 px with 129 px above it,
        // and the row text is 47.52 px.
        int padding = screenWidth / 25;
        IO_BoldText title = new IO_BoldText(this);
        title.setText(R.string.app_name);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 8.0f / 100.0f);
        title.setPadding(padding, padding * 3, padding, padding);
        list.addView(title, -1, -2);

        LinearLayout group = new LinearLayout(this);
        group.setOrientation(LinearLayout.VERTICAL);
        // All rows share one white background from Make_Other.createRoundedDrawable, given
        // screenWidth / 30f, which is 36 on a 1080 px screen.
        group.setBackground(Make_Other.createRoundedDrawable(screenWidth / 30f, Color.WHITE));
        LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(-1, -2);
        groupParams.setMargins(padding, 0, padding, padding);
        list.addView(group, groupParams);

        addRow(group, R.string.lock_screen, new Intent(this, LockActivity.class));
        addRow(group, R.string.notifi_setting, new Intent(this, NotificationActivity.class));
        addRow(group, R.string.contcenter, new Intent(this, ControlCActivity.class));
        addRow(group, R.string.main_custom, new Intent(this, CustomActivity.class));
        addRow(group, R.string.main_video, new Intent(this, VideoSetupActivity.class));
        addRow(group, R.string.main_theme, new Intent(this, ThemeActivity.class));
        addRow(group, R.string.main_wallpaper, new Intent(this, WallpaperActivity.class));
        // The null intent marks the app library row, which opens a view inside this activity
        // rather than a new screen.
        addRow(group, R.string.applibrary, null);
        // Only the intro row's intent carries the source_main_activity extra, set to true.
        addRow(group, R.string.main_intro, new Intent(this, IntroActivity.class).putExtra("source_main_activity", true));
        // An implicit intent for the system's home-app settings, not a screen of this app.
        addRow(group, R.string.main_home_setting, new Intent(Settings.ACTION_HOME_SETTINGS));

        // Passing this activity as the lifecycle owner means the dispatcher calls backHandler only
        // while the activity is started.
        getOnBackPressedDispatcher().addCallback(this, backHandler);

        // The apps load on a thread; MultiCallback.onAppsLoaded stores them, closes the dialog
        // and refreshes the open sub-page.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The task and the handler get the application context and the same appList instance. The
        // Handler is built on the main looper, so AppsLoadedHandler handles its messages on the UI
        // thread.
        Context appContext = getApplicationContext();
        ArrayList appList = new ArrayList<>();
        new Thread(new AppLoadTask(appContext, appList, null, new Handler(Looper.getMainLooper(),
                new AppsLoadedHandler(appContext, new MultiCallback(this, 0, loadingDialog), appList)))).start();
    }

    /** One row of the list; a null intent opens the app library page, the theme row's waits for a result. */
    public final void addRow(LinearLayout group, int textRes, final Intent intent) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth / 25;
        IO_NormalText row = new IO_NormalText(this);
        row.setText(textRes);
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.4f / 100.0f);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme row is recognised by its text resource, so its intent goes through
                // themeLauncher to get a result. textRes is effectively final, which lets the
                // listener capture it.
                if (textRes == R.string.main_theme) {
                    themeLauncher.launch(intent);
                } else if (intent != null) {
                    startActivity(intent);
                } else {
                    openAppLibrary();
                }
            }
        });
        group.addView(row, -1, -2);
    }

    public final void openAppLibrary() {
        appLibraryView = new AppLibraryView(this);
        // The close button's tap goes through DispatchClickListener to backHandler with kind 1,
        // and the page covers the list at full size.
        appLibraryView.closeButton.setOnClickListener(new DispatchClickListener(backHandler, 1));
        container.addView(appLibraryView, -1, -1);
        // If the load has not finished yet, the page is added here without apps.
        if (apps != null) {
            appLibraryView.setAllApp(apps);
        }
    }
}
