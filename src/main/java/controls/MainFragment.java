/*
 * Builds the whole control center settings page in the constructor as two groups of SwitchItemView
 * rows. The vibration and volume switches write straight to the "sharedpreferences" file. The
 * enable switch, background and night shift rows pass their events to helper listener objects that
 * are given this page. The two panels are created after every row exists. updateEnabledState is
 * then called a second time so showEnabledState reaches the finished optionsGroup. updateViews and
 * refresh bring the rows back in line with the saved settings.
 */
package controls;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Controls.ControlCActivity;
import com.jaltaren.customnotification.UiApplica.Controls.CustomActivity;

import app.callback.ActivityResultHandler;
import app.colorpicker.ActionClickListener;
import ui.dialogs.SettingsActionClickListener;
import ui.settings.CameraPresenter;
import ui.settings.SwitchItemView;

/**
 * Control center settings page: the enable switch (ActivityResultHandler.onSwitchToggled), then the
 * rows that act only while the control center is on: custom controls, background (secondaryPanel),
 * night shift (primaryPanel), vibration and volume effect.
 */
public final class MainFragment extends CameraPresenter {
    public ControlCActivity activity;
    public RelativeLayout rootLayout;
    public final LinearLayout optionsGroup;
    public final SwitchItemView enableItem;
    public final SwitchItemView nightShiftItem;
    public final NightShiftPanel primaryPanel;
    public final BackgroundPanel secondaryPanel;

    public MainFragment(Context context) {
        super(context);
        setTitle(R.string.control_center);
        // Rows are one seventh of the screen width tall, for example 154 px on a 1080 px screen.
        int itemHeight = getResources().getDisplayMetrics().widthPixels / 7;
        // This first call comes before optionsGroup is assigned. The call at the end of the
        // constructor repeats it once all the rows exist.
        updateEnabledState();
        if (!enabled) {
            setSettingEnabled(false);
        }
        LinearLayout enableGroup = addGroup(4);
        enableItem = new SwitchItemView(context);
        enableItem.hideDivider();
        // An ActivityResultHandler with kind 0 receives the toggle. The switch starts from the
        // saved enable flag.
        enableItem.bindSwitch(new ActivityResultHandler(this, 0), Preferences.isControlCenterEnabled(context));
        enableItem.setItemContent(R.drawable.icon_control_center, R.string.ena_control);
        enableGroup.addView(enableItem, -1, itemHeight);

        optionsGroup = addGroup(4);
        SwitchItemView customItem = new SwitchItemView(context);
        customItem.addArrowIcon();
        customItem.setItemContent(R.drawable.icon_custom_controls, R.string.cus_controls);
        customItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the editor only while the control center is on. Otherwise
                // checkControlCenterOn shows the prompt and nothing opens.
                if (checkControlCenterOn()) {
                    getContext().startActivity(new Intent(getContext(), CustomActivity.class));
                }
            }
        });
        optionsGroup.addView(customItem, -1, itemHeight);

        SwitchItemView backgroundItem = new SwitchItemView(context);
        backgroundItem.addArrowIcon();
        backgroundItem.setItemContent(R.drawable.icon_background_control, R.string.background);
        backgroundItem.setOnClickListener(new SettingsActionClickListener(this, 1));
        optionsGroup.addView(backgroundItem, -1, itemHeight);

        nightShiftItem = new SwitchItemView(context);
        nightShiftItem.addArrowIcon();
        nightShiftItem.setItemContent(R.drawable.icon_night_shift, R.string.night_shift);
        nightShiftItem.setOnClickListener(new ActionClickListener(this, 1));
        optionsGroup.addView(nightShiftItem, -1, itemHeight);

        SwitchItemView vibrationItem = new SwitchItemView(context);
        // The switch starts from vibration_control, which is false when never saved. Each toggle
        // saves it at once and triggers nothing else.
        vibrationItem.bindSwitch(new SwitchItemView.OnItemChangeListener() {
            @Override
            public void onSwitchToggled(SwitchItemView item, boolean isChecked) {
                getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("vibration_control", isChecked).apply();
            }
        }, context.getSharedPreferences("sharedpreferences", 0).getBoolean("vibration_control", false));
        vibrationItem.setItemContent(R.drawable.iconvibration, R.string.vibration);
        optionsGroup.addView(vibrationItem, -1, itemHeight);

        SwitchItemView volumeItem = new SwitchItemView(context);
        volumeItem.hideDivider();
        // volume_effect defaults to true when never saved, unlike vibration_control.
        volumeItem.bindSwitch(new SwitchItemView.OnItemChangeListener() {
            @Override
            public void onSwitchToggled(SwitchItemView item, boolean isChecked) {
                getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("volume_effect", isChecked).apply();
            }
        }, context.getSharedPreferences("sharedpreferences", 0).getBoolean("volume_effect", true));
        volumeItem.setItemContent(R.drawable.icon_volume_effect, R.string.volume_effect);
        optionsGroup.addView(volumeItem, -1, itemHeight);

        // Both panels have to exist before updateViews below runs, because it calls
        // primaryPanel.updateViews.
        primaryPanel = new NightShiftPanel(this);
        secondaryPanel = new BackgroundPanel(this);
        // This second call runs now that optionsGroup exists, so its rows get the right enabled
        // look.
        updateEnabledState();
        updateViews();
    }

    /** Toast plz_ena_control and false while the control center is off. */
    public boolean checkControlCenterOn() {
        // Reads the saved flag on every call, so a change saved elsewhere is seen immediately.
        return checkFeatureOn(Preferences.isControlCenterEnabled(getContext()), R.string.plz_ena_control);
    }

    /** Re-reads the saved switches into the rows. */
    public void updateViews() {
        // The switch shows on only when hasPermission and the saved flag are both true. Without
        // the permission it shows off even if the flag is saved as on.
        enableItem.setStatus(hasPermission && Preferences.isControlCenterEnabled(getContext()));
        // On this page, the night shift row shows its state only through its title: night_shift_on
        // while enabled.
        nightShiftItem.titleText.setText(Preferences.isNightShiftEnabled(getContext()) ? R.string.night_shift_on : R.string.night_shift);
        // Keeps the night shift sheet in line with the saved settings as well.
        primaryPanel.updateViews();
    }

    @Override
    public void updateEnabledState() {
        super.updateEnabledState();
        // Runs after the base class has updated its state, then applies the enabled look to the
        // option rows.
        showEnabledState(optionsGroup);
    }

    @Override
    public void refresh() {
        super.refresh();
        // Re-reads the saved settings into the rows after the base refresh.
        updateViews();
    }
}
