/*
 * Shows the notification settings screen: a NotificationSettingsView inside a full-size ScrollView
 * added to root_rl. The back handler first dismisses the view's size picker if it is attached to
 * the root, and only otherwise leaves the screen.
 */
package com.jaltaren.customnotification.UiApplica.Notification;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.activity.OnBackPressedCallback;

import com.jaltaren.customnotification.R;

import tracking.ActionTracker;

import binding.BindingFactory;

import app.permission.camera.CameraPermissionActivity;

import ui.settings.SizeSettingsView;

import ui.dialogs.SettingsActionClickListener;

import app.settings.NotificationSettingsView;

public class NotificationActivity extends CameraPermissionActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_notification);

        ActionTracker.trackScreenOpen(this);
        RelativeLayout root = this.findViewById(R.id.root_rl);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        BindingFactory.configureScrollView(scrollView);

        root.addView(scrollView, -1, -1);

        // presenter is inherited from CameraPermissionActivity; it is cast to
        // NotificationSettingsView below to set fields that exist only on that type.
        presenter = new NotificationSettingsView(this);
        presenter.setDialog_Result(this);
        ((NotificationSettingsView) presenter).activity = this;
        ((NotificationSettingsView) presenter).relativeLayoutParent = root;
        // The presenter gets its activity and relativeLayoutParent before it is attached; the back
        // handler reads relativeLayoutParent later.
        scrollView.addView(presenter, -1, -1);
        // The close button's behaviour is set by SettingsActionClickListener, which receives this
        // activity and 4.
        presenter.closeButton.setOnClickListener(new SettingsActionClickListener(this, 4));

        // While the size picker is attached to relativeLayoutParent, back applies its value and stays on
        // this screen. Otherwise the screen closes.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                NotificationActivity activity = NotificationActivity.this;
                // Reading presenter at press time gives the view created in onCreate, whose
                // relativeLayoutParent was set before it was attached.
                NotificationSettingsView presenter = (NotificationSettingsView) activity.presenter;
                boolean handled;
                ViewGroup parent = presenter.relativeLayoutParent;
                SizeSettingsView sizePicker = presenter.sizeSettingsView;
                // indexOfChild returns -1 when the picker is not a direct child of the parent,
                // which includes the case where it was never added.
                boolean isAttatchedView = parent.indexOfChild(sizePicker) != -1;

                if (!isAttatchedView) {
                    handled = false;
                } else {
                    sizePicker.dismiss();
                    handled = true;
                }
                if (!handled) {
                    ActionTracker.trackScreenClose(activity);
                    // Disabling the callback first makes the repeated onBackPressed call reach the
                    // default back handling rather than this handler again.
                    setEnabled(false);
                    NotificationActivity.this.getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }
}
