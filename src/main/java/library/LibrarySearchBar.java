/*
 * Builds a row of a rounded field (search icon and single-line EditText) plus a Cancel label, and
 * reports to one SearchBarListener: onSearchOpen(true) from open, onSearchText on each text
 * change, onSearchOpen(false) from close. With no listener set, the bar still toggles Cancel,
 * clears text and hides the keyboard but reports nothing.
 */
package library;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

/**
 * The app library's search field with its Cancel button. Touching the field opens the page's
 * search list; typing filters it; Cancel (or back) closes it.
 */
public final class LibrarySearchBar extends LinearLayout {
    public final EditText input;
    public final IO_NormalText cancelButton;
    public SearchBarListener listener;

    public LibrarySearchBar(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout field = new LinearLayout(context);
        field.setGravity(Gravity.CENTER_VERTICAL);
        // All sizes follow screen width: at 1080 px the corner radius is 32.4, pad 21, icon 97 and
        // text 43.2 px.
        field.setBackground(Make_Other.createRoundedDrawable(screenWidth * 3 / 100.0f, Color.parseColor("#40ffffff")));
        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageResource(R.drawable.iconsearch);
        int pad = screenWidth * 2 / 100;
        searchIcon.setPadding(pad, pad, pad, pad);
        int iconSize = screenWidth * 9 / 100;
        field.addView(searchIcon, iconSize, iconSize);
        input = new EditText(context);
        input.setSingleLine();
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.parseColor("#c0ffffff"));
        input.setHint(R.string.applibrary);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100f);
        input.setPadding(0, 0, 0, 0);
        // Weight 1 with zero width lets the input, and the field around it, take all space left
        // after the icon and the wrap-width Cancel.
        field.addView(input, new LayoutParams(0, -1, 1.0f));
        addView(field, new LayoutParams(0, -1, 1.0f));
        cancelButton = new IO_NormalText(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 4f / 100f);
        cancelButton.setPadding(pad * 2, 0, 0, 0);
        // Cancel starts hidden; open shows it and close hides it again.
        cancelButton.setVisibility(GONE);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close(true);
            }
        });
        addView(cancelButton, -2, -1);
        // Both focus and click call open because tapping an already focused field gives no new
        // focus change; the listener can thus get onSearchOpen(true) more than once.
        input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    open();
                }
            }
        });
        input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                open();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the setText("") in close, so the listener sees
                // an empty query before onSearchOpen(false).
                if (listener != null) {
                    listener.onSearchText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void open() {
        cancelButton.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onSearchOpen(true);
        }
    }

    /** Clears the text, hides the keyboard and the search list. */
    public void close(boolean animate) {
        // Clearing first resets the filter to all apps; clearing focus stops a later focus change
        // from reopening.
        input.setText("");
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden through the input's window token; a missing
            // InputMethodManager just skips this step.
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
        cancelButton.setVisibility(GONE);
        if (listener != null) {
            listener.onSearchOpen(false);
        }
    }

    public interface SearchBarListener {
        void onSearchOpen(boolean open);

        void onSearchText(String text);
    }
}
