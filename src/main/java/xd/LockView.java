/*
 * Builds the page's option group of three rows beneath the chrome that CameraPresenter supplies.
 * The passcode and wallpaper rows first pass checkLockOn, and the enable switch needs
 * hasPermission; after each change updateViews re-reads the preferences so the switch and the
 * passcode row's label match what is stored. The passcode sheet is a separate PasscodePanel that
 * calls back into savePasscode, and the picked wallpaper goes through the activity's launcher.
 */
package xd;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Lock.LockActivity;

import ui.settings.CameraPresenter;
import ui.settings.SwitchItemView;
import utils.DeviceUtils;

/**
 * Lock screen settings page: enable (ena_lockscreen, command 5; turning it off also clears the
 * passcode, command 8), set or clear the passcode (password_lock, entered twice in popupView,
 * command 8) and the lock screen wallpaper (picker -> crop -> LockActivity.onActivityResult 69).
 */
public final class LockView extends CameraPresenter {
    /**
     * Kept for its activityLauncher, which starts the picker so the result returns to that
     * activity.
     */
    public LockActivity activity;
    /**
     * The layout the passcode sheet is shown in; this class reads it but does not set it.
     */
    public RelativeLayout rootLayout;
    public final LinearLayout optionsGroup;
    public final SwitchItemView enableItem;
    public final SwitchItemView passcodeItem;
    public final PasscodePanel popupView;

    public LockView(LockActivity lockActivity) {
        super(lockActivity);
        this.activity = lockActivity;
        setTitle(R.string.lock_screen);
        // Rows are a seventh of the screen width tall, e.g. 154 px on a 1080-pixel-wide screen.
        int itemHeight = getResources().getDisplayMetrics().widthPixels / 7;
        updateEnabledState();
        // enabled is CameraPresenter's state after updateEnabledState; while it is false the whole
        // page is shown disabled.
        if (!enabled) {
            setSettingEnabled(false);
        }
        optionsGroup = addGroup(4);
        enableItem = new SwitchItemView(lockActivity);
        enableItem.bindSwitch(new SwitchItemView.OnItemChangeListener() {
            @Override
            public void onSwitchToggled(SwitchItemView item, boolean isChecked) {
                // Without the permission the switch is put back off and nothing is saved or sent.
                if (!hasPermission) {
                    item.setStatus(false);
                    return;
                }
                Preferences.setLockscreenEnabled(getContext(), isChecked);
                getContext().startService(buildServiceIntent(5));
                if (!isChecked) {
                    getContext().startService(buildServiceIntent(8));
                }
                // Brings the switch and the passcode label back in line with the stored values.
                updateViews();
            }
        }, Preferences.isLockscreenEnabled(lockActivity));
        enableItem.setItemContent(R.drawable.icon_lock_set, R.string.ena_lock);
        optionsGroup.addView(enableItem, -1, itemHeight);

        passcodeItem = new SwitchItemView(lockActivity);
        passcodeItem.addArrowIcon();
        passcodeItem.setItemContent(R.drawable.icon_passcode, R.string.set_passcode);
        passcodeItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!checkLockOn()) {
                    return;
                }
                // With no stored passcode the tap opens the sheet at its first step; with one, the
                // same tap clears it at once, without asking.
                if (Preferences.getPassword(getContext()).isEmpty()) {
                    popupView.start();
                    popupView.show(rootLayout);
                } else {
                    savePasscode("");
                }
            }
        });
        optionsGroup.addView(passcodeItem, -1, itemHeight);

        SwitchItemView wallpaperItem = new SwitchItemView(lockActivity);
        wallpaperItem.addArrowIcon();
        wallpaperItem.hideDivider();
        wallpaperItem.setItemContent(R.drawable.icon_wallpaper_set, R.string.wallpaper);
        wallpaperItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (!checkLockOn()) {
                    return;
                }
                // Lets any app that can hand back an openable image answer; the chooser is titled
                // with the app name.
                Intent picker = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
                activity.activityLauncher.launch(Intent.createChooser(picker, getContext().getString(R.string.app_name)));
            }
        });
        optionsGroup.addView(wallpaperItem, -1, itemHeight);

        // Built after the rows; their listeners read popupView only when tapped, after the
        // constructor has finished.
        popupView = new PasscodePanel(this);
        // Runs again now that every row exists, then updateViews sets the switch and the label
        // from the stored values.
        updateEnabledState();
        updateViews();
    }

    /** False, with the toast plz_ena_lock, while the page is disabled or the lock screen is off. */
    public boolean checkLockOn() {
        return checkFeatureOn(Preferences.isLockscreenEnabled(getContext()), R.string.plz_ena_lock);
    }

    /** Saves the passcode ("" turns it off) and tells the service its new length. */
    public void savePasscode(String passcode) {
        Preferences.setPassword(getContext(), passcode);
        getContext().startService(buildServiceIntent(8));
        updateViews();
    }

    public void updateViews() {
        // Shows on only when the permission is held and the preference is set, so a lost
        // permission shows the switch off.
        enableItem.setStatus(hasPermission && Preferences.isLockscreenEnabled(getContext()));
        // set_passcode while the stored passcode is empty, clear_passcode otherwise, matching what
        // a tap on the row will do.
        passcodeItem.setTvNormalText(Preferences.getPassword(getContext()).isEmpty() ? R.string.set_passcode : R.string.clear_passcode);
    }

    /** The lock screen is shown on screen-off only with notification access (Service_Notification) too. */
    @Override
    public boolean checkPermission() {
        return super.checkPermission() && DeviceUtils.hasNotificationAccess(getContext());
    }

    /** Accessibility first; with it on, the notification access screen. */
    @Override
    public Intent permissionIntent() {
        // Tests super.checkPermission rather than this class's own, so the intent depends only on
        // the first requirement.
        return super.checkPermission() ? new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS") : super.permissionIntent();
    }

    @Override
    public void updateEnabledState() {
        super.updateEnabledState();
        // Also greys or ungreys the option group to match the page.
        showEnabledState(optionsGroup);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Keeps the rows in step after the base page refreshes.
        updateViews();
    }
}
