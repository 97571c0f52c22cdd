/*
 * Builds a two-button confirmation dialog in code: a title, a message, and a row holding a Cancel
 * button and an action button whose label is red. The constructor only stores the texts and the
 * listener. onCreate lays out every view with sizes taken from the screen width. Both buttons
 * route through onClick, which calls the listener's on_Action only for the action button's id 123
 * and then cancels the dialog either way.
 */
package ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dragdrop.ActionHandler;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

/**
 * Confirmation dialog with a side-by-side Cancel / action button row; the
 * action label is shown in red, unlike {@link ConfirmDialog}.
 */
public final class CancelActionDialog extends BaseDialog {

    /**
     * Called from onClick only for the action button; there is no cancel callback, so tapping
     * Cancel just closes the dialog.
     */
    public final ActionListener listener;
    public final String title;
    public final String message;
    public final String actionLabel;

    /** Click handler — calls the listener for the action button and dismisses. */
    public void onClick(View view) {
        // Id 123 is the id set on the action button in onCreate; the Cancel button's 124, like any
        // other id, falls through to the dismissal alone.
        if (view.getId() == 123) {
            this.listener.on_Action();
        }
        // Runs for both buttons after the listener returns; if on_Action throws, this line is
        // never reached.
        cancel();
    }

    public CancelActionDialog(Context context, String title, String message, String actionLabel, ActionHandler listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every size below is a fraction of the screen width in pixels. On a 1080 px wide screen
        // the card is 777 px wide, padding is 43 px, title and button text is 46.44 px, message
        // text is 35.64 px and the button row is 124 px tall.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(17);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(1);
        contentLayout.setGravity(1);
        // The card is 72 percent of the width, multiplied before dividing so the integer division
        // loses at most one pixel.
        layout.addView(contentLayout, (screenWidth * 72) / 100, -2);
        setContentView(layout);
        int padding = screenWidth / 25;
        // The translucent rounded background goes on the inner card rather than the outer layout,
        // so only the card area is painted.
        contentLayout.setBackground(Make_Other.createRoundedBackground(Color.parseColor("#eaffffff"), getContext()));
        IO_BoldText titleView = new IO_BoldText(getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        // The top margin is four thirds of the padding and the bottom margin one sixth, e.g. 57
        // and 7 px for 43 px padding, which keeps the title close to the message.
        titleParams.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        contentLayout.addView(titleView, titleParams);
        titleView.setText(this.title);
        // A single line with marquee ellipsizing scrolls a long title instead of wrapping it; the
        // marquee runs only while the view is selected, hence setSelected(true).
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        TextView messageView = new IO_NormalText(getContext());
        messageView.setText(this.message);
        messageView.setGravity(1);
        messageView.setTextColor(Color.BLACK);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTextSize(0, (screenWidth * 3.3f) / 100.0f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
        messageParams.setMargins(padding, 0, padding, (padding * 4) / 3);
        contentLayout.addView(messageView, messageParams);
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        // A one-pixel-high divider separates the message from the button row.
        contentLayout.addView(divider, -1, 1);
        int buttonHeight = (int) ((screenWidth * 11.5f) / 100.0f);
        LinearLayout buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(0);
        contentLayout.addView(buttonRow, -1, buttonHeight);
        IO_NormalText cancelButton = new IO_NormalText(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both anonymous listeners forward to the dialog's own onClick, which tells the
                // buttons apart by view id.
                CancelActionDialog.this.onClick(view);
            }
        });
        cancelButton.setGravity(17);
        // A zero width with weight 1.0 on both buttons splits the row's remaining width equally on
        // either side of the 1 px divider.
        buttonRow.addView(cancelButton, new LinearLayout.LayoutParams(0, -1, 1.0f));
        View divider1 = new View(getContext());
        divider1.setBackgroundColor(Color.parseColor("#30000000"));
        buttonRow.addView(divider1, 1, -1);
        IO_BoldText actionButton = new IO_BoldText(getContext());
        actionButton.setId(123);
        // The red text colour sets the action apart from the blue Cancel label.
        actionButton.setTextColor(Color.parseColor("#ea4e3d"));
        actionButton.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        actionButton.setText(this.actionLabel);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CancelActionDialog.this.onClick(view);
            }
        });
        actionButton.setGravity(17);
        buttonRow.addView(actionButton, new LinearLayout.LayoutParams(0, -1, 1.0f));
    }
}
