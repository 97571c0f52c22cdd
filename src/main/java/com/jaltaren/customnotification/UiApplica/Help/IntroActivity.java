/*
 * Shows a full-screen help image over a light grey background, styles the system bars to match,
 * and hands the layout and image to an IntroPage with this activity as its IntroHost. When the
 * boolean extra source_main_activity is true, ActionTracker records the intro being opened on
 * create and closed on the first back press.
 */
package com.jaltaren.customnotification.UiApplica.Help;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jaltaren.customnotification.R;

import app.intro.IntroHost;
import app.intro.IntroPage;

import tracking.ActionTracker;

public class IntroActivity extends AppCompatActivity implements IntroHost {
    public static final int DEFAULT_VALUE = 0;
    public RelativeLayout rootLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getIntent().getStringExtra("intent");
        // The extra defaults to false, so a launch without it records neither the open nor the
        // close event.
        if (getIntent().getBooleanExtra("source_main_activity", false)) {
            ActionTracker.trackIntroOpened(this);
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.parseColor("#F2F2F2"));
        // setSystemUiVisibility replaces the whole flag set, so the flags are built up first. The
        // light-bar flags give dark icons on the light bars; they exist only from API 23 for the
        // status bar and API 26 for the navigation bar, hence the version checks.
        int flags = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setNavigationBarColor(Color.WHITE);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.widthPixels;

        setContentView(R.layout.activity_intro);
        rootLayout = findViewById(R.id.rlppmain);
        rootLayout.setBackgroundColor(Color.parseColor("#F2F2F2"));
        ImageView topImage = new ImageView(this);
        topImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The bottom margin keeps the image above the lower part of the screen at 11.5/30 of the
        // display-metrics value. For example, 1080 px gives 1080 * 11.5 / 30 = 414 px.
        imageParams.setMargins(0, 0, 0, (int) (screenHeight * 11.5f / 30f));
        rootLayout.addView(topImage, imageParams);
        Glide.with(this)
                .load("file:///android_asset/guild/htuhome.png")
                .into(topImage);

        IntroPage introPage = new IntroPage(rootLayout, topImage, this);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (getIntent().getBooleanExtra("source_main_activity", false)) {
                    ActionTracker.trackIntroClosed(IntroActivity.this);
                }
                // Disabling this callback before re-dispatching lets the press fall through to the
                // next handler, which by default finishes the activity, instead of coming straight
                // back here.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }
}
