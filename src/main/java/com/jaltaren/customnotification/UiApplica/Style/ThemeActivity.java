/*
 * Shows the theme settings screen. A ThemeSettingsView is placed inside the layout's
 * IO_ScrollView, with this activity set as its ThemeHost. A back press records the screen close
 * and then leaves.
 */
package com.jaltaren.customnotification.UiApplica.Style;

import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_ScrollView;

import tracking.ActionTracker;

import binding.BindingFactory;

import base.BaseActivity;

import ui.settings.ClosePanelListener;

import notification.theme.ThemeHost;
import notification.theme.ThemeSettingsView;

public class ThemeActivity extends BaseActivity implements ThemeHost {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_theme);

        // The scroll view comes from the layout rather than being created, because both seek bars
        // below need a reference to this exact IO_ScrollView.
        IO_ScrollView scrollView = this.findViewById(R.id.io_scroll);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        BindingFactory.configureScrollView(scrollView);

        ThemeSettingsView settingsView = new ThemeSettingsView(this);
        settingsView.host = this;
        // Each seek bar gets the scroll view it sits in.
        settingsView.labelSeekBar.setMyScrollView(scrollView);
        settingsView.iconSeekBar.setMyScrollView(scrollView);
        scrollView.addView(settingsView, -1, -1);
        settingsView.closeButton.setOnClickListener(new ClosePanelListener(this, 1));

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                ThemeActivity activity = ThemeActivity.this;
                ActionTracker.trackScreenClose(activity);
                // Turning this callback off before dispatching again lets the default back
                // behaviour finish the activity without calling this handler a second time.
                setEnabled(false);
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }
}
