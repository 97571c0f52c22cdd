/*
 * Folder title bar that switches between a read-only label and an edit field, both sized to 8% of
 * the screen width. setStatus(true) shows the edit field on a rounded translucent background.
 * setStatus(false) copies a non-empty edit text into the label and shows the label instead. A text
 * watcher keeps the delete button visible only while the edit field is shown and holds text, and
 * the button's ClearClickListener empties it. getTitle reads the edit field whichever mode is
 * shown.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;

public final class TitleView extends RelativeLayout {

    public final TextView titleText;
    public final EditText edtTitle;
    public final View delButton;

    public TitleView(Context context) {
        super(context);
        int wms = getResources().getDisplayMetrics().widthPixels;
        titleText = new TextView(context);
        titleText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        titleText.setTextColor(Color.WHITE);
        // Sizes are raw pixels: on a 1080 px wide screen the text is 1080 * 8 / 100 = 86 px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, wms * 8 / 100);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine();
        addView(titleText, -1, -1);
        edtTitle = new EditText(context);
        edtTitle.setBackgroundColor(Color.TRANSPARENT);
        edtTitle.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        edtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, wms * 8 / 100);
        edtTitle.setGravity(Gravity.CENTER);
        edtTitle.setTextColor(Color.WHITE);
        edtTitle.setSingleLine();
        edtTitle.setVisibility(View.GONE);
        edtTitle.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        LayoutParams lp = new LayoutParams(-1, -1);
        int offset = wms / 20;
        // Side margins are 2 * (wms / 20), which is 54 + 54 = 108 px each on a 1080 px wide
        // screen.
        lp.setMargins(offset + offset, 0, offset + offset, 0);
        addView(edtTitle, lp);
        delButton = new View(context);
        delButton.setBackgroundResource(R.drawable.icondel);
        // The delete button is a wms / 20 square (54 px at 1080 px) with wms / 26 margins (41 px).
        lp = new LayoutParams(wms / 20, wms / 20);
        offset = wms / 26;
        lp.setMargins(offset, 0, offset, 0);
        // The button sits vertically centred at the end edge.
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(delButton, lp);
        edtTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int i, int i2, int i3) {
                // Runs on every edit, including the setText calls from setTextTitle and
                // ClearClickListener.
                setVisibilityDel(s.toString());
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });
        delButton.setOnClickListener(new ClearClickListener(this));
        // Starts in edit mode, so a new title view shows the edit field until setStatus(false).
        setStatus(true);
    }

    private void setVisibilityDel(String text) {
        // A hidden edit field hides the button whatever text it holds.
        if (edtTitle.getVisibility() == View.GONE) {
            delButton.setVisibility(View.GONE);
            return;
        }
        if (text.isEmpty()) {
            delButton.setVisibility(View.GONE);
            return;
        }
        delButton.setVisibility(View.VISIBLE);
    }

    public void setStatus(boolean isEdit) {
        if (isEdit) {
            int wms = getResources().getDisplayMetrics().widthPixels;
            int backgroundColor = Color.parseColor("#8a333333");
            // The corner radius is 3% of the screen width, 32 px on a 1080 px screen.
            setBackground(Make_Other.roundedBackground(wms * 3 / 100, backgroundColor));
            titleText.setVisibility(View.GONE);
            edtTitle.setVisibility(View.VISIBLE);
            // Button visibility is recomputed after the field becomes visible, because
            // setVisibilityDel checks that visibility first.
            setVisibilityDel(edtTitle.getText().toString());
            return;
        }
        setBackgroundColor(Color.TRANSPARENT);
        edtTitle.setVisibility(View.GONE);
        setVisibilityDel("");
        String text = edtTitle.getText().toString();
        // An empty edit keeps the previous label text instead of showing a blank title.
        if (!text.isEmpty()) {
            titleText.setText(text);
        }
        titleText.setVisibility(View.VISIBLE);
    }

    public void setTextTitle(String title) {
        titleText.setText(title);
        // Both views get the same text, so either mode shows it and getTitle returns it.
        edtTitle.setText(title);
    }

    public String getTitle() {
        return edtTitle.getText().toString();
    }

    public EditText getEdtTitle() {
        return edtTitle;
    }
}
