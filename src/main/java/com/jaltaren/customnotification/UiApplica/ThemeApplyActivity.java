/*
 * Shows a full-screen splash with black status and navigation bars, fades its text in over one
 * second, and closes itself after 2.5 seconds.
 */
package com.jaltaren.customnotification.UiApplica;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltaren.customnotification.R;

public class ThemeApplyActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(Color.parseColor("#000000"));
        // These layout flags let the content extend beneath the system bars.
        int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // Both bars are black, so their icons stay light: no light-bar flags.
        window.getDecorView().setSystemUiVisibility(flag);
        window.setNavigationBarColor(Color.parseColor("#000000"));
        setContentView(R.layout.activity_themeapply);
        findViewById(R.id.txthello).animate().alpha(1.0f).setDuration(1000).start();
        // The no-argument Handler uses the main looper, since onCreate runs on the main thread.
        new Handler().postDelayed(this::finish, 2500);
        // Back presses are swallowed, so only the timed finish closes this screen.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback());
    }
}
