/*
 * Builds the pad in code and checks key presses against passSize. setPassSize must run before
 * input: until then passSize is 0 and digit presses are ignored. Digits add to entered, delete
 * trims it and cancel clears it, and the dots are redrawn from entered after each change. A
 * listener must be set before cancel or a full code is pressed.
 */
package app.controlcenter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

/**
 * Full-screen passcode pad: a message, one dot per passcode digit and a 3x4 keypad (1-9, cancel,
 * 0, delete). The entered code goes to the listener when it has as many digits as there are dots.
 */
public final class PasswordView extends LinearLayout implements View.OnClickListener {
    public final IO_NormalText messageView;
    public final LinearLayout dotsView;
    public final StringBuilder entered = new StringBuilder();
    public PasswordResultListener listener;
    public int passSize;

    public PasswordView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(Color.parseColor("#b0000000"));
        int screenSize = Make_Other.getMinScreenSize(context);
        // The sizes below are all fractions of the smaller screen side, so the pad scales with the
        // screen.
        setPadding(0, screenSize / 4, 0, 0);

        messageView = new IO_NormalText(context);
        messageView.setText(R.string.enter_passcode);
        messageView.setTextColor(Color.WHITE);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize * 5f / 100f);
        addView(messageView, -2, -2);

        dotsView = new LinearLayout(context);
        dotsView.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(-2, screenSize / 10);
        dotsParams.setMargins(0, screenSize / 30, 0, screenSize / 15);
        addView(dotsView, dotsParams);

        // On a 1080 px side a key is 226 px with 36 px side margins, so a row of three is 3*226 +
        // 6*36 = 894 px wide.
        int keySize = screenSize * 21 / 100;
        int keyMargin = screenSize / 30;
        // Each key string is stored as the key's tag, and onClick reads the tag rather than the
        // shown text.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", "<"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at every third key, so the 12 keys make four rows. Index 0 opens
            // the first row before row is used.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, -2, -2);
            }
            TextView key = new IO_NormalText(context);
            key.setTag(keys[i]);
            key.setGravity(Gravity.CENTER);
            key.setTextColor(Color.WHITE);
            key.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize * 8f / 100f);
            if (keys[i].equals("C")) {
                key.setText(R.string.cancel);
                key.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize * 4f / 100f);
            } else if (keys[i].equals("<")) {
                key.setText(R.string.delete);
                key.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize * 4f / 100f);
            } else {
                key.setText(keys[i]);
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(Color.parseColor("#40ffffff"));
                // Only digit keys get the translucent circle, while cancel and delete show smaller
                // plain text.
                key.setBackground(circle);
            }
            key.setOnClickListener(this);
            LayoutParams keyParams = new LayoutParams(keySize, keySize);
            keyParams.setMargins(keyMargin, keyMargin / 2, keyMargin, keyMargin / 2);
            row.addView(key, keyParams);
        }
    }

    public void setViewPassResult(PasswordResultListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the dots for a passcode of the given length and clears the entry.
     */
    public void setPassSize(int size) {
        passSize = size;
        dotsView.removeAllViews();
        int dotSize = Make_Other.getMinScreenSize(getContext()) / 30;
        for (int i = 0; i < size; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(dotSize, dotSize);
            params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            dotsView.addView(dot, params);
        }
        // Clearing the entry here stops an old partial code from counting toward the new length.
        clearEntry();
    }

    public final void clearEntry() {
        entered.setLength(0);
        updateDots();
    }

    public final void updateDots() {
        for (int i = 0; i < dotsView.getChildCount(); i++) {
            // Each dot gets a new drawable, filled white if its index is below the number of
            // digits entered and outlined only otherwise: with 2 of 4 entered, dots 0 and 1 are
            // filled.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setStroke(2, Color.WHITE);
            dot.setColor(i < entered.length() ? Color.WHITE : Color.TRANSPARENT);
            dotsView.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onClick(View view) {
        String key = (String) view.getTag();
        if (key.equals("C")) {
            clearEntry();
            listener.onCancel();
        } else if (key.equals("<")) {
            if (entered.length() > 0) {
                entered.setLength(entered.length() - 1);
            }
            updateDots();
        } else if (entered.length() < passSize) {
            entered.append(key);
            updateDots();
            if (entered.length() == passSize) {
                String code = entered.toString();
                // The code is copied out and entered cleared before onResult runs, so the next
                // digit starts a fresh code.
                entered.setLength(0);
                listener.onResult(code);
            }
        }
    }
}
