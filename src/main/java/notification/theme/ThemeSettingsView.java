/*
 * Builds a settings screen for item layout and theme, sizing every view as a fraction of the
 * screen width, and turns user input into stored preferences and setting_change broadcasts. The
 * constructor adds two groups: one with an item preview, icon and label size sliders, a colour
 * swatch and two switches; the other with light and dark theme choices. Moving a slider calls
 * onProgressChanged, which only updates the preview, and releasing it calls onTouchReleased, which
 * broadcasts and saves the final size. closeThemeActivity needs host to be a ThemeActivity; it
 * broadcasts, starts the control service and finishes that activity.
 */
package notification.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.UiApplica.Style.ThemeActivity;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;
import com.jaltaren.customnotification.ViewCustom.IO_SwitchIcon;

import colordialog.ColorPickerDialogBuilder;

import colorwheel.ColorPickerStyles;

import app.dialog.DispatchClickListener;

import handler.OkColorListener;

import listener.IndexedClickListener;

import app.controlcenter2.ProgressSlider;

import tracking.ActionTracker;

import views.ColorPreviewView;
import ui.settings.PhoneItemView;
import ui.settings.CameraPresenter;
import views.ThemeOptionView;

public final class ThemeSettingsView extends CameraPresenter implements ProgressSlider.ProgressListener {
    /**
     * Zero, assigned in the static block at the end; the two dialog listeners only read it into a
     * local.
     */
    public static final int NONE;
    /**
     * Nothing in this class assigns it, yet closeThemeActivity casts it to ThemeActivity, so it
     * must be set to one before that method runs.
     */
    public ThemeHost host;
    public final ProgressSlider iconSeekBar;
    public final ProgressSlider labelSeekBar;
    /**
     * Absolute sizes kept in step with the sliders by onProgressChanged and written to preferences
     * by onTouchReleased.
     */
    public float labelSize;
    public float iconSize;
    /**
     * Preview item that receives both sizes live while the sliders move.
     */
    public final PhoneItemView iconPreview;
    public final ColorPreviewView colorPicker;
    public final ThemeOptionView lightThemeOption;
    public final ThemeOptionView darkThemeOption;

    public ThemeSettingsView(Context context) {
        super(context);
        super.setTitle(R.string.layout);
        LinearLayout layoutGroup = super.addGroup(4);
        layoutGroup.setGravity(Gravity.CENTER_HORIZONTAL);

        // Every size below derives from the screen width in pixels; a 1080 px screen gives seek
        // bars 154 px tall, a 248 by 263 px preview, a margin of 21 and a top margin of 27.
        int screenWidth = super.getResources().getDisplayMetrics().widthPixels;
        int seekBarHeight = screenWidth / 7;
        this.iconPreview = new PhoneItemView(context);
        float previewWidth = ((float) screenWidth) * 23.0f / 100.0f;
        int margin = screenWidth / 50;
        int previewTopMargin = screenWidth / 40;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) previewWidth, (int) (((float) screenWidth) * 24.4f / 100.0f));
        layoutParams.setMargins(0, previewTopMargin, 0, margin);
        layoutGroup.addView(this.iconPreview, layoutParams);
        IO_NormalText iconText = new IO_NormalText(context);
        iconText.setText(R.string.icon);
        iconText.setTextColor(Color.BLACK);
        // A 1080 px screen gives 40.5 px, shared by every text row in the first group.
        float textSize = ((float) screenWidth) * 3.0f / 80.0f;
        // textSize is in raw pixels, not sp.
        iconText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A 1080 px screen gives 43 px side padding and 13 px top padding, reused for every text
        // row.
        int horizontalPadding = screenWidth / 25;
        int verticalPadding = screenWidth / 80;
        iconText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        layoutGroup.addView(iconText, -1, -2);
        // The seek bar shows the offset above the minimum icon size
        float iconOffset = Preferences.getIconSize(context) - 14.0f;
        // Adding 14 back restores the stored size, so iconSize starts equal to what the slider
        // shows.
        this.iconSize = iconOffset + 14.0f;
        this.iconSeekBar = new ProgressSlider(context);
        // The ids 123 and 124 are how the shared listener methods tell the two sliders apart.
        this.iconSeekBar.setId(123);
        // Progress counts hundredths above 14, so max 200 covers sizes 14.0 to 16.0; a stored 15.0
        // gives offset 1.0 and progress 100, and the cast drops any fraction of a hundredth.
        this.iconSeekBar.setMax(200L);
        this.iconSeekBar.setProgress((long) (iconOffset * 100.0f));
        this.iconSeekBar.mode = 1;
        this.iconSeekBar.invalidate();
        this.iconSeekBar.setOnSeekBarChange(this);
        layoutGroup.addView(this.iconSeekBar, -1, seekBarHeight);
        IO_NormalText labelText = new IO_NormalText(context);
        labelText.setText(R.string.label);
        labelText.setTextColor(Color.BLACK);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        labelText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        // The size is read straight from preferences with a default of 2.75, so with nothing saved
        // the offset is 0.25 and the progress 25.
        float labelOffset = context.getSharedPreferences("sharedpreferences", 0).getFloat("label_size", 2.75f) - 2.5f;
        this.labelSize = labelOffset + 2.5f;
        this.labelSeekBar = new ProgressSlider(context);
        this.labelSeekBar.setId(124);
        // Max 100 in hundredths gives label sizes from 2.5 to 3.5.
        this.labelSeekBar.setMax(100L);
        this.labelSeekBar.setProgress((long) (labelOffset * 100.0f));
        this.labelSeekBar.mode = 1;
        this.labelSeekBar.invalidate();
        this.labelSeekBar.setOnSeekBarChange(this);

        // The label text is added here, just before its slider, with a top margin of
        // verticalPadding.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams1.setMargins(0, verticalPadding, 0, 0);
        layoutGroup.addView(labelText, layoutParams1);
        layoutGroup.addView(this.labelSeekBar, -1, seekBarHeight);
        LinearLayout colorLayout = new LinearLayout(context);
        // The text takes the remaining width by weight 1, and the swatch is a square rowHeight
        // wide.
        colorLayout.setOrientation(LinearLayout.HORIZONTAL);
        colorLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Shared height of the colour, navigation and style rows, and also the swatch width: 151
        // px on a 1080 px screen.
        int rowHeight = (screenWidth * 14) / 100;
        LinearLayout.LayoutParams colorRowParam = new LinearLayout.LayoutParams(-1, rowHeight);
        colorRowParam.setMargins(0, 0, margin, margin);
        layoutGroup.addView(colorLayout, colorRowParam);

        IO_NormalText colorText = new IO_NormalText(context);
        colorText.setText(R.string.col_label);
        colorText.setTextColor(Color.BLACK);
        colorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        colorText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        colorLayout.addView(colorText, new LinearLayout.LayoutParams(-1, -2, 1.0f));

        this.colorPicker = new ColorPreviewView(context);
        colorLayout.addView(this.colorPicker, rowHeight, -1);
        // Each tap builds a fresh colour dialog; OkColorListener receives this view and index 3
        // for the OK button, while selection callbacks and cancel do nothing here.
        this.colorPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = ThemeSettingsView.this.getContext();
                ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(context);

                builder.setTitle(ThemeSettingsView.this.getContext().getString(R.string.select_color));
                builder.setWheelType(ColorPickerStyles.ColorPickerTheme.FLOWER);
                builder.pickerView.setDensity(12);
                builder.setCallback(new NoOpColorListener());

                String okText = ThemeSettingsView.this.getContext().getString(R.string.okpre);
                OkColorListener okListener = new OkColorListener(ThemeSettingsView.this, 3);
                builder.setPositiveButton(okText, okListener);

                builder.dialogBuilder.setNegativeButton(ThemeSettingsView.this.getContext().getString(R.string.cancel), new CancelClickListener());

                builder.build().show();
            }
        });

        LinearLayout navLayout = new LinearLayout(context);
        navLayout.setOrientation(LinearLayout.HORIZONTAL);
        navLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams navRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        navRowParams.setMargins(0, 0, margin, margin);
        layoutGroup.addView(navLayout, navRowParams);

        IO_NormalText navText = new IO_NormalText(context);
        navText.setText(R.string.prev_navibar);
        navText.setTextColor(Color.BLACK);
        navText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        navText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        navLayout.addView(navText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        IO_SwitchIcon navSwitch = new IO_SwitchIcon(context);
        // The listener is attached before setChecked below. Each toggle stores the flag,
        // broadcasts setting_change with id 7.
        navSwitch.listener = new IO_SwitchIcon.OnCheckedChange() {
            @Override
            public void onCheckedChanged(boolean enable) {
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background.
                ThemeSettingsView.this.getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("show_navigation_bar", enable).apply();
                Intent intent = new Intent("com.jaltaren.customnotification.setting_change");
                intent.putExtra("data_id_notification", 7);
                ThemeSettingsView.this.getContext().sendBroadcast(intent);
            }
        };
        navSwitch.setChecked(Preferences.isNavigationBarShown(context));
        // The switch side comes from the width: a 1080 px screen gives 68 after the inner cast,
        // then 68 × 10.6 / 8.3 truncates to 86 px square; the style switch reuses it.
        int navSwitchSize = (int) (((float) ((int) (((float) screenWidth) * 6.3f / 100.0f)) * 10.6f) / 8.3f);
        LinearLayout.LayoutParams navSwitchParams = new LinearLayout.LayoutParams(navSwitchSize, navSwitchSize);
        navSwitchParams.setMargins(0, 0, horizontalPadding, 0);
        navLayout.addView(navSwitch, navSwitchParams);

        LinearLayout styleLayout = new LinearLayout(context);
        styleLayout.setOrientation(LinearLayout.HORIZONTAL);
        styleLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams styleRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        styleRowParams.setMargins(0, 0, margin, margin);
        layoutGroup.addView(styleLayout, styleRowParams);

        IO_NormalText styleText = new IO_NormalText(context);
        styleText.setText(R.string.style_phone_8);
        styleText.setTextColor(Color.BLACK);
        styleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        styleText.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        styleLayout.addView(styleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        IO_SwitchIcon styleSwitch = new IO_SwitchIcon(context);
        // Same pattern as the navigation switch, but for the style_phone_8 flag (default false),
        // with the same broadcast id 7.
        styleSwitch.listener = new IO_SwitchIcon.OnCheckedChange() {
            @Override
            public void onCheckedChanged(boolean enable) {
                ThemeSettingsView.this.getContext().getSharedPreferences("sharedpreferences", 0).edit().putBoolean("style_phone_8", enable).apply();
                Intent intent = new Intent("com.jaltaren.customnotification.setting_change");
                intent.putExtra("data_id_notification", 7);
                ThemeSettingsView.this.getContext().sendBroadcast(intent);
            }
        };
        styleSwitch.setChecked(context.getSharedPreferences("sharedpreferences", 0).getBoolean("style_phone_8", false));
        LinearLayout.LayoutParams styleSwitchParams = new LinearLayout.LayoutParams(navSwitchSize, navSwitchSize);
        styleSwitchParams.setMargins(0, 0, horizontalPadding, 0);
        styleLayout.addView(styleSwitch, styleSwitchParams);

        // The second group holds the theme heading and the two side-by-side options.
        ViewGroup themeGroup = super.addGroup(4);
        IO_BoldText themeLabel = new IO_BoldText(context);
        themeLabel.setText(R.string.theme);
        themeLabel.setTextColor(Color.BLACK);
        // The heading is larger than the other labels: 47.52 px on a 1080 px screen.
        themeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((float) screenWidth) * 4.4f / 100.0f);
        themeLabel.setPadding(horizontalPadding, verticalPadding, horizontalPadding, 0);
        LinearLayout.LayoutParams themeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        themeParams.setMargins(0, margin, 0, margin);
        themeGroup.addView(themeLabel, themeParams);

        LinearLayout themeLayout = new LinearLayout(context);
        themeLayout.setOrientation(LinearLayout.HORIZONTAL);
        themeGroup.addView(themeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // True selects the light option and keeps black text; false selects the dark option and
        // triggers the recolouring below.
        boolean isLightTheme = Preferences.isThemeLauncher(context);

        // In the dark theme every label turns white, and both bars switch to mode 2 with a
        // white colour. This must stay below the creation of all these views.
        if (!isLightTheme) {
            navText.setTextColor(Color.WHITE);
            colorText.setTextColor(Color.WHITE);
            iconText.setTextColor(Color.WHITE);
            labelText.setTextColor(Color.WHITE);
            themeLabel.setTextColor(Color.WHITE);
            styleText.setTextColor(Color.WHITE);
            this.iconSeekBar.mode = 2;
            this.iconSeekBar.invalidate();
            this.labelSeekBar.mode = 2;
            this.labelSeekBar.invalidate();
            this.iconSeekBar.setColorSeekbar(Color.WHITE);
            this.labelSeekBar.setColorSeekbar(Color.WHITE);
        }

        // Exactly one of the two options is marked chosen, from isLightTheme.
        this.lightThemeOption = new ThemeOptionView(context);
        this.lightThemeOption.nameText.setText(R.string.light);
        Glide.with(this.lightThemeOption.imageView).load(Integer.valueOf(R.drawable.light_theme)).into(this.lightThemeOption.imageView);
        this.lightThemeOption.set_cChoose(isLightTheme);
        // Width 0 with weight 1 splits the row equally between the two options.
        themeLayout.addView(this.lightThemeOption, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        this.darkThemeOption = new ThemeOptionView(context);
        this.darkThemeOption.nameText.setText(R.string.dark);
        Glide.with(this.darkThemeOption.imageView).load(Integer.valueOf(R.drawable.theme_dark)).into(this.darkThemeOption.imageView);
        this.darkThemeOption.set_cChoose(!isLightTheme);
        themeLayout.addView(this.darkThemeOption, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

        // Each option passes this view and an index to its listener: 3 for light, 2 for dark.
        this.lightThemeOption.setOnClickListener(new IndexedClickListener(this, 3));
        this.darkThemeOption.setOnClickListener(new DispatchClickListener(this, 2));
    }

    /**
     * Any id other than 123 is treated as the label slider. Progress 150 on the icon slider gives
     * 14 + 1.5 = 15.5, and progress 40 on the label slider gives 2.9. Only the preview changes
     * here; nothing is saved or broadcast until release.
     */
    @Override
    public final void onProgressChanged(View seekBar, long progress) {
        float progressFloat = (float) progress;
        if (seekBar.getId() == 123) {
            this.iconSize = 14.0f + (progressFloat / 100.0f);
            this.iconPreview.set_ThumbSize(this.iconSize);
            return;
        }
        this.labelSize = 2.5f + (progressFloat / 100.0f);
        this.iconPreview.setTextSize(this.labelSize);
    }

    /**
     * Runs when the touch ends and uses the size last set by onProgressChanged. Both branches
     * broadcast id 4 with the float under data_show_app and then save it; only the preference key
     * differs.
     */
    @Override
    public final void onTouchReleased(ProgressSlider seekBar) {
        if (seekBar.getId() == 123) {
            float iconSize = this.iconSize;
            Intent intentIcon = new Intent("com.jaltaren.customnotification.setting_change");
            intentIcon.putExtra("data_id_notification", 4);
            intentIcon.putExtra("data_show_app", iconSize);
            getContext().sendBroadcast(intentIcon);
            Context ctx = getContext();
            float lastSaved = this.iconSize;
            // Saved after the broadcast with apply, which writes to disk in the background.
            SharedPreferences prefs = ctx.getSharedPreferences("sharedpreferences", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("icon_size", lastSaved);
            editor.apply();
        } else {
            float labelSize = this.labelSize;
            Intent intentLabel = new Intent("com.jaltaren.customnotification.setting_change");
            intentLabel.putExtra("data_id_notification", 4);
            intentLabel.putExtra("data_show_app", labelSize);
            getContext().sendBroadcast(intentLabel);
            Context ctx = getContext();
            float lastSaved = this.labelSize;
            SharedPreferences prefs = ctx.getSharedPreferences("sharedpreferences", 0);
            SharedPreferences.Editor editor = prefs.edit();
            // This is the key the constructor reads, so the label slider reopens at this value.
            editor.putFloat("label_size", lastSaved);
            editor.apply();
        }
    }

    /**
     * The steps run in order: broadcast id 5, start Service_Control with id 18, set the result,
     * record, finish. The cast throws ClassCastException if host is any other ThemeHost.
     */
    public final void closeThemeActivity() {
        Intent broadcastIntent = new Intent("com.jaltaren.customnotification.setting_change");
        broadcastIntent.putExtra("data_id_notification", 5);
        getContext().sendBroadcast(broadcastIntent);

        ThemeActivity activity = (ThemeActivity) host;

        Intent serviceIntent = new Intent(activity, Service_Control.class);
        serviceIntent.putExtra("data_id_notification", 18);
        activity.startService(serviceIntent);

        // -1 is Activity.RESULT_OK, returned to the activity that started this one for a result.
        activity.setResult(-1);
        ActionTracker.record();
        activity.finish();
    }

    static {
        // NONE is fixed at zero when the class loads.
        NONE = 0;
    }

}
