/*
 * Builds the night shift sheet inside BaseSettingsPanel's container: two switches, two time rows
 * and a warmth bar. Their values live in the "sharedpreferences" file and are read and written
 * partly through Preferences. Every edit ends in applyChange. applyChange re-reads the saved
 * values into this sheet, refreshes the owning page's rows and then sends the service command
 * built by the page. addTimeRow returns the value text of each time row, so updateViews can fill
 * it from the saved times.
 */
package controls;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ui.settings.BaseSettingsPanel;
import ui.settings.SwitchItemView;

/**
 * Night shift sheet of the control center settings: on/off (night_shift), scheduled with its
 * from/to times (time_from, time_to) and the warmth (alpha of color_night_shift). Each change asks
 * Service_Control to refresh the control panel (command 13).
 */
public final class NightShiftPanel extends BaseSettingsPanel {
    public final MainFragment page;
    public final SwitchItemView nightShiftItem;
    public final SwitchItemView scheduledItem;
    public final TextView fromText;
    public final TextView toText;

    public NightShiftPanel(MainFragment mainFragment) {
        super(mainFragment.getContext());
        this.page = mainFragment;
        Context context = getContext();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Rows are one seventh of the screen width tall. The warmth bar gets half of that.
        int itemHeight = screenWidth / 7;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        container.addView(list, new RelativeLayout.LayoutParams(-1, -2));

        nightShiftItem = new SwitchItemView(context);
        nightShiftItem.bindSwitch(new SwitchItemView.OnItemChangeListener() {
            @Override
            public void onSwitchToggled(SwitchItemView item, boolean isChecked) {
                // The value is saved before applyChange runs, so its updateViews reads the new
                // value.
                Preferences.setNightShift(getContext(), isChecked);
                applyChange();
            }
        }, Preferences.isNightShiftEnabled(context));
        nightShiftItem.setItemContent(R.drawable.icon_night_shift, R.string.night_shift);
        list.addView(nightShiftItem, -1, itemHeight);

        scheduledItem = new SwitchItemView(context);
        scheduledItem.bindSwitch(new SwitchItemView.OnItemChangeListener() {
            @Override
            public void onSwitchToggled(SwitchItemView item, boolean isChecked) {
                Preferences.setScheduled(getContext(), isChecked);
                applyChange();
            }
        }, Preferences.isScheduled(context));
        scheduledItem.setItemContent(R.drawable.icon_schedule, R.string.scheduled);
        list.addView(scheduledItem, -1, itemHeight);

        // The key string is both the preference key that onTimeSet writes and the selector for
        // which saved time the picker opens with.
        fromText = addTimeRow(list, R.string.time_from, "time_from");
        toText = addTimeRow(list, R.string.time_to, "time_to");

        TextView warmthText = new TextView(context);
        warmthText.setText(R.string.warmth);
        warmthText.setTextColor(Color.BLACK);
        warmthText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.8f / 100f);
        warmthText.setPadding(screenWidth / 25, screenWidth / 40, screenWidth / 25, 0);
        list.addView(warmthText, -1, -2);
        android.widget.SeekBar warmth = new android.widget.SeekBar(context);
        // The bar sets the alpha of the stored colour, so the saved alpha stays within 0..200 out
        // of 255.
        warmth.setMax(200);
        // The bar starts at the saved colour's alpha.
        warmth.setProgress(Color.alpha(Preferences.getNightShiftColor(context)));
        warmth.setOnSeekBarChangeListener(new android.widget.SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
                // Keeps the stored red, green and blue and replaces only the alpha. For example, a
                // colour with alpha 120 and the bar released at 80 is saved with alpha 80 and the
                // same RGB.
                int color = Preferences.getNightShiftColor(getContext());
                int value = Color.argb(seekBar.getProgress(), Color.red(color), Color.green(color), Color.blue(color));
                getContext().getSharedPreferences("sharedpreferences", 0).edit().putInt("color_night_shift", value).apply();
                applyChange();
            }
        });
        list.addView(warmth, -1, itemHeight / 2);
        updateViews();
    }

    private TextView addTimeRow(LinearLayout list, int titleRes, final String key) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout row = new RelativeLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(titleRes);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.8f / 100f);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.setMargins(screenWidth / 25, 0, 0, 0);
        row.addView(title, titleParams);
        final TextView value = new TextView(getContext());
        value.setTextColor(Color.parseColor("#3478f6"));
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.8f / 100f);
        RelativeLayout.LayoutParams valueParams = new RelativeLayout.LayoutParams(-2, -2);
        valueParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The value sits at the end edge and the title at the start. Both are centred vertically
        // with a margin of screenWidth / 25, which is 43 px on a 1080 px screen.
        valueParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        valueParams.setMargins(0, 0, screenWidth / 25, 0);
        row.addView(value, valueParams);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                // The picker opens at this row's saved time. key selects whether that is the from
                // time or the to time.
                calendar.setTimeInMillis("time_from".equals(key) ? Preferences.getTimeFrom(getContext()) : Preferences.getTimeTo(getContext()));
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only the hour and minute change. The date, seconds and milliseconds stay
                        // as they were in the saved value.
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // The value is stored as full epoch milliseconds. updateViews shows only
                        // the HH:mm part.
                        getContext().getSharedPreferences("sharedpreferences", 0).edit().putLong(key, calendar.getTimeInMillis()).apply();
                        applyChange();
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        });
        list.addView(row, -1, screenWidth / 7);
        return value;
    }

    public void updateViews() {
        // A 24-hour format in the default locale, for example 21:30, matching the picker.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        nightShiftItem.setStatus(Preferences.isNightShiftEnabled(getContext()));
        scheduledItem.setStatus(Preferences.isScheduled(getContext()));
        fromText.setText(format.format(Preferences.getTimeFrom(getContext())));
        toText.setText(format.format(Preferences.getTimeTo(getContext())));
    }

    private void applyChange() {
        updateViews();
        // The page's night shift row title follows the switch, so the page is refreshed as well.
        page.updateViews();
        // The service starts after the preference writes, so it reads the new values.
        page.getContext().startService(page.buildServiceIntent(13));
    }
}
