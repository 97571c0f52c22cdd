/*
 * A horizontal contact row: a blue single-line label, ellipsized at the end, fills the remaining
 * width, with a fixed-width menu icon on the right. Every size and margin is a fraction of the
 * screen width, so the row scales with the device.
 */
package com.jaltaren.customnotification.Gadget.ReviseGadget.SetReset;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.AppModel.Mdl_Contact;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public class GD_ItemContact extends LinearLayout {
    public View iconView;
    public IO_NormalText textView;

    public GD_ItemContact(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        this.textView = new IO_NormalText(getContext());
        this.textView.setTextColor(Color.parseColor("#3478f6"));
        // Text size is 4% of the screen width, for example 43.2 px on a 1080 px screen.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (((float)widthPixels) * 4.0f) / 100.0f);
        this.textView.setGravity(Gravity.CENTER_VERTICAL);
        this.textView.setSingleLine();
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the label take whatever space the icon leaves.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1, 1.0f);
        layoutParams.setMargins((int) ((((float)widthPixels) * 4.4f) / 100.0f), 0, 0,0);
        addView(this.textView, layoutParams);
        this.iconView = new View(getContext());
        this.iconView.setBackgroundResource(R.drawable.iconmenu);
        // On a 1080 px screen the icon is 133 px wide with a 10 px right margin, and the label's
        // left margin is 47 px.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) ((((float)widthPixels) * 12.4f) / 100.0f), -1);
        layoutParams2.setMargins(0, 0, widthPixels / 100, 0);
        addView(this.iconView, layoutParams2);
    }

    /**
     * A missing contact or name shows the unknown string dimmed to 40%. Otherwise alpha is reset
     * to 1, so a row that showed unknown earlier isn't left dimmed.
     */
    public void setItemContact(Mdl_Contact mdl_Contact) {
        if (mdl_Contact == null || mdl_Contact.getName() == null) {
            this.textView.setAlpha(0.4f);
            this.textView.setText(R.string.unknown);
            return;
        }
        this.textView.setAlpha(1.0f);
        this.textView.setText(mdl_Contact.getName());
    }
}
