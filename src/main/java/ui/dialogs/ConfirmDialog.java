/*
 * Builds a confirmation dialog in code with a title, a message and two stacked buttons, the action
 * button above the cancel button. The constructors only store the texts, the listener and the
 * alignment flag. onCreate lays out the views from the screen width and attaches
 * MultiActionClickListener to the action button and SettingsActionClickListener to the cancel
 * button, both with action 0, which sends the click back to onClick. onClick tells the buttons
 * apart by id 123, calls on_Action or on_Cancel when a listener exists, and cancels the dialog in
 * every case.
 */
package ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;


public final class ConfirmDialog extends BaseDialog {

    /** Notifies the listener of the action (id 123) or cancel, then closes the dialog. */
    public void onClick(View view) {
        // A null listener is allowed; the dialog then just closes.
        if (this.listener != null) {
            // Any id other than 123, including the cancel button's 124, is reported as a cancel.
            if (view.getId() == 123) {
                this.listener.on_Action();
            } else {
                this.listener.on_Cancel();
            }
        }
        cancel();
    }

    public final ActionListener listener;
    public final String title;
    public final String message;
    /**
     * Left null by the Activity constructor, in which case the action button shows no text.
     */
    public String actionLabel;
    /**
     * Null unless the seven-argument constructor supplies it; onCreate then falls back to the
     * localized Cancel string.
     */
    public String cancelLabel;
    /**
     * Only the seven-argument constructor sets this; when true, the message is start-aligned.
     */
    public boolean rightAligned = false;

    /**
     * Confirm/cancel dialog with the default Cancel label.
     */
    public ConfirmDialog(Context context, String title, String message, String actionLabel, ActionListener listener) {
        super(context);
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
    }

    /**
     * Confirm/cancel dialog with a custom cancel label and an optionally
     * start-aligned message.
     */
    public ConfirmDialog(Context context, boolean rightAligned, String title, String message, String actionLabel, String cancelLabel, final ActionListener listener) {
        super(context);
        this.rightAligned = false;
        this.rightAligned = rightAligned;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.actionLabel = actionLabel;
        this.cancelLabel = cancelLabel;
    }

    /**
     * Listener+title+message only (no action label; no cancel label → falls
     * back to R.string.cancel).
     */
    public ConfirmDialog(Activity activity, String title, String message, ActionListener listener) {
        super(activity);
        this.listener = listener;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All sizes scale with the screen width in pixels, so the dialog keeps its proportions
        // across devices.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(17);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(1);
        contentLayout.setGravity(1);
        layout.addView(contentLayout, (screenWidth * 72) / 100, -2);
        setContentView(layout);
        // Padding is width/25, e.g. 43 px on a 1080 px wide screen, which gives title margins of
        // 57 px above and 7 px below.
        int padding = screenWidth / 25;
        contentLayout.setBackground(Make_Other.createRoundedBackground(Color.parseColor("#eaffffff"), getContext()));
        IO_BoldText titleView = new IO_BoldText(getContext());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.setMargins(padding, (padding * 4) / 3, padding, padding / 6);
        contentLayout.addView(titleView, titleParams);
        titleView.setText(this.title);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        IO_NormalText messageView = new IO_NormalText(getContext());
        messageView.setText(this.message);
        if (this.rightAligned) {
            // The start alignment takes precedence over the centre gravity set below.
            messageView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        messageView.setGravity(1);
        messageView.setTextColor(Color.BLACK);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTextSize(0, (screenWidth * 3.3f) / 100.0f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(-2, -2);
        messageParams.setMargins(padding, 0, padding, (padding * 4) / 3);
        contentLayout.addView(messageView, messageParams);
        View divider1 = new View(getContext());
        divider1.setBackgroundColor(Color.parseColor("#30000000"));
        contentLayout.addView(divider1, -1, 1);
        IO_BoldText actionButton = new IO_BoldText(getContext());
        actionButton.setId(123);
        actionButton.setTextColor(Color.parseColor("#3478f6"));
        actionButton.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        actionButton.setText(this.actionLabel);
        // Action 0 makes the click dispatcher forward to this dialog's onClick; the cancel button
        // uses the other dispatcher class with the same action.
        actionButton.setOnClickListener(new MultiActionClickListener(this, 0));
        actionButton.setGravity(17);
        // Both buttons share this height of 11.5 percent of the width, e.g. 124 px at 1080 px
        // after the cast truncates 124.2.
        int buttonHeight = (int) ((screenWidth * 11.5f) / 100.0f);
        contentLayout.addView(actionButton, -1, buttonHeight);
        View divider2 = new View(getContext());
        divider2.setBackgroundColor(Color.parseColor("#30000000"));
        contentLayout.addView(divider2, -1, 1);
        IO_NormalText cancelButton = new IO_NormalText(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(0, (screenWidth * 4.3f) / 100.0f);
        String cancelText = this.cancelLabel;
        // Falls back to the resource string when no custom cancel label was given.
        if (cancelText == null) {
            cancelText = getContext().getString(R.string.cancel);
        }
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new SettingsActionClickListener(this, 0));
        cancelButton.setGravity(17);
        contentLayout.addView(cancelButton, -1, buttonHeight);
    }
}
