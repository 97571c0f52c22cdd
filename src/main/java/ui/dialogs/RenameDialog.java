/*
 * Builds the whole card in code in onCreate, after BaseDialog has prepared the window, and sizes
 * everything from the screen width. The save and cancel buttons share one click handler that tells
 * them apart by the ids 123 and 124. The listener is called only from that handler and may be
 * null, in which case save simply closes the dialog.
 */
package ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

/**
 * Card with a title, a text field holding the current name, and save / cancel buttons. Save hands
 * a non-empty text to the listener; both buttons close the dialog.
 */
public final class RenameDialog extends BaseDialog implements View.OnClickListener {
    public final String currentName;
    public final TextListener listener;
    public EditText input;

    public RenameDialog(Context context, String currentName, TextListener listener) {
        super(context);
        this.currentName = currentName;
        this.listener = listener;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Margins are based on a twenty-fifth of the screen width; 1080 px gives 43.
        int padding = screenWidth / 25;
        LinearLayout layout = new LinearLayout(getContext());
        // 17 is Gravity.CENTER, which centres the card. The card is 72 percent of the screen
        // width, for example 777 px on a 1080 px screen.
        layout.setGravity(17);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // 1 is Gravity.CENTER_HORIZONTAL, which centres the title and buttons across the card.
        contentLayout.setGravity(1);
        layout.addView(contentLayout, (screenWidth * 72) / 100, -2);
        setContentView(layout);
        contentLayout.setBackground(Make_Other.createRoundedBackground(Color.parseColor("#eaffffff"), getContext()));
        IO_BoldText titleView = new IO_BoldText(getContext());
        titleView.setTextColor(Color.BLACK);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so text scales with the screen width: 4.3 percent
        // of 1080 is about 46 px.
        titleView.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        titleView.setText(R.string.rename);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.setMargins(padding, (padding * 4) / 3, padding, padding / 2);
        contentLayout.addView(titleView, titleParams);
        input = new EditText(getContext());
        input.setSingleLine();
        input.setTextColor(Color.BLACK);
        input.setTextSize(0, (screenWidth * 3.8f) / 100.0f);
        input.setText(currentName);
        // Selecting all on focus lets typing replace the old name at once.
        input.setSelectAllOnFocus(true);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-1, -2);
        inputParams.setMargins(padding, 0, padding, padding);
        contentLayout.addView(input, inputParams);
        // Each button row is 11.5 percent of the width, about 124 px on a 1080 px screen, with a 1
        // px divider above it.
        int buttonHeight = (int) ((screenWidth * 11.5f) / 100.0f);
        View divider1 = new View(getContext());
        divider1.setBackgroundColor(Color.parseColor("#30000000"));
        contentLayout.addView(divider1, -1, 1);
        IO_BoldText saveButton = new IO_BoldText(getContext());
        // onClick tells save from cancel by this id. Nothing checks 124, so the cancel button only
        // closes the dialog.
        saveButton.setId(123);
        saveButton.setTextColor(Color.parseColor("#3478f6"));
        saveButton.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        saveButton.setText(R.string.done);
        saveButton.setGravity(17);
        saveButton.setOnClickListener(this);
        contentLayout.addView(saveButton, -1, buttonHeight);
        View divider2 = new View(getContext());
        divider2.setBackgroundColor(Color.parseColor("#30000000"));
        contentLayout.addView(divider2, -1, 1);
        IO_NormalText cancelButton = new IO_NormalText(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        cancelButton.setText(R.string.cancel);
        cancelButton.setGravity(17);
        cancelButton.setOnClickListener(this);
        contentLayout.addView(cancelButton, -1, buttonHeight);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 123 && listener != null) {
            // The text is trimmed first, so blank or whitespace-only input is never reported,
            // though the dialog still closes.
            String value = input.getText().toString().trim();
            if (!value.isEmpty()) {
                listener.onTextEntered(value);
            }
        }
        // Both buttons end here; cancel() dismisses the dialog and also runs its cancel listener
        // if one is set.
        cancel();
    }
}
