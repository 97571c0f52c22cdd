/*
 * Builds a settings row entirely in code: an icon box at the start, a single-line bold title
 * pinned to the end, a single-line subtitle stretched between them, and a 1px rule underneath.
 * Every size is a percentage of the screen width, so the row scales with the device. A tap on the
 * title is forwarded to the LayoutClickListener stored by setLayoutClick, and the caller fills the
 * public icon and texts after construction.
 */
package ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_BoldText;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class ActionRowView extends RelativeLayout {

    /**
     * Null until setLayoutClick runs; the title's click handler calls it without a check, so a tap
     * before that throws NullPointerException.
     */
    public LayoutClickListener listener;
    public final ImageView icon;
    public final IO_NormalText subtitleText;
    public final IO_BoldText titleText;

    public void setLayoutClick(LayoutClickListener layoutClick) {
        this.listener = layoutClick;
    }

    public ActionRowView(Context context) {
        super(context);

        final int deviceW = getResources().getDisplayMetrics().widthPixels;
        // 4% of the width, truncated: 43 at 1080 px, and the icon uses half of it (21) for its
        // padding and side margins.
        int padding = (deviceW * 4) / 100;

        // 15% of the width (162 at 1080 px); the title gets this height too, so the title and,
        // through its rules, the subtitle match the icon's height.
        final int iconSize = (deviceW *15)/100;
        icon = new ImageView(context);
        icon.setId(124);
        icon.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(padding / 2, 0, padding / 2, 0);
        addView(icon, iconParams);

        titleText = new IO_BoldText(context);
        titleText.setId(123);
        titleText.setPadding(0, 0, padding, 0);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        // 3.5% of the width in raw pixels, 37.8 px at 1080; the subtitle reuses the same size.
        float textSize = 3.5f * deviceW / 100.0f;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleText.setTextColor(getResources().getColor(R.color.tv_cancel));
        titleText.setSingleLine();

        RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                iconSize);
        lParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(titleText, lParams1);
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLayoutClick();
            }
        });

        subtitleText = new IO_NormalText(context);
        subtitleText.setPadding(0, 0, padding, 0);
        subtitleText.setGravity(Gravity.CENTER_VERTICAL);

        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if(Preferences.isThemeLauncher(context)) {
            subtitleText.setTextColor(Color.parseColor("#17222a"));
        } else {
            subtitleText.setTextColor(Color.parseColor("#fafafa"));
        }
        subtitleText.setSingleLine();
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams lParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Taking the title's top and bottom and the span from the icon's end to the title's start
        // keeps the subtitle on one line beside both, cut with an ellipsis when it does not fit.
        lParams2.addRule(ALIGN_TOP, titleText.getId());
        lParams2.addRule(ALIGN_BOTTOM, titleText.getId());
        lParams2.addRule(START_OF, titleText.getId());
        lParams2.addRule(END_OF, icon.getId());
        addView(subtitleText, lParams2);

        //line
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#40555555"));
        RelativeLayout.LayoutParams lParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        // Placed below the title, whose height equals the icon's, so the rule runs under the whole
        // row.
        lParams3.addRule(RelativeLayout.BELOW, titleText.getId());
        lParams3.setMargins(padding, 0, padding, 0);
        addView(line, lParams3);
    }
}
