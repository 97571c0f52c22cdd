/*
 * Builds, inside BaseSettingsPanel's container, a title, a numeric password field and a Done
 * button whose tap sends the field's text to submit. firstEntry carries the state between taps:
 * null while the first entry is awaited, the first digits while the confirmation is awaited. start
 * resets that state together with the title and the field, and runs at construction, after a save
 * and after a mismatch.
 */
package xd;

import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltaren.customnotification.R;

import ui.settings.BaseSettingsPanel;

/**
 * Passcode sheet of the lock screen settings: the digits are entered, then entered again; a match is
 * saved through LockView.savePasscode, a mismatch is refused and the entry starts over.
 */
public final class PasscodePanel extends BaseSettingsPanel {
    public final LockView page;
    public final TextView titleText;
    public final EditText input;
    /**
     * Null means the next submitted entry counts as the first one.
     */
    public String firstEntry;

    public PasscodePanel(LockView lockView) {
        super(lockView.getContext());
        this.page = lockView;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth / 25;
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        // No bottom padding, since the Done row below brings its own height of a seventh of the
        // width.
        list.setPadding(padding, padding, padding, 0);
        container.addView(list, new RelativeLayout.LayoutParams(-1, -2));
        titleText = new TextView(getContext());
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4.5f / 100f);
        list.addView(titleText, -1, -2);
        input = new EditText(getContext());
        // Digits only, shown masked.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setGravity(Gravity.CENTER);
        list.addView(input, -1, -2);
        TextView next = new TextView(getContext());
        next.setText(R.string.done);
        next.setGravity(Gravity.CENTER);
        next.setTextColor(Color.parseColor("#3478f6"));
        next.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100f);
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(input.getText().toString());
            }
        });
        list.addView(next, -1, screenWidth / 7);
        start();
    }

    /** Back to the first entry. */
    public void start() {
        // Clearing this is what makes the next submit count as a first entry again.
        firstEntry = null;
        titleText.setText(R.string.enter_passcode);
        input.setText("");
    }

    /** One entry: the first is kept, the second must equal it. */
    public void submit(String entry) {
        // An empty field is ignored at either step, so Done alone never moves on or saves "".
        if (entry.isEmpty()) {
            return;
        }
        if (firstEntry == null) {
            firstEntry = entry;
            titleText.setText(R.string.confirm_passcode);
            input.setText("");
            return;
        }
        // E.g. "1234" then "1234" saves and closes; "1234" then "1243" shows the mismatch toast
        // and both entries must be typed again.
        if (firstEntry.equals(entry)) {
            page.savePasscode(entry);
            dismiss();
            // Reset after closing so the next opening starts at the first step.
            start();
        } else {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(getContext(), R.string.passcode_mismatch, 0).show();
            start();
        }
    }
}
