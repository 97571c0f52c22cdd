/*
 * Lays out one app entry: the app icon at the start, a rename button pinned to the end, and the
 * app's name between them over a 1px rule. set_App fills the icon and name from an AppInfo,
 * choosing a clock bitmap, a calendar bitmap or the app's own icon by iconType. Tapping the rename
 * button forwards to the LayoutClickListener given to setLayoutClick, which must be set first or
 * the tap throws NullPointerException.
 */
package ui.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;
import drawing.ClockImages;
import app.model.AppInfo;

public final class AppItemView extends RelativeLayout {

    public LayoutClickListener listener;
    public final ImageView icon;
    public final IO_NormalText nameText;

    public void setLayoutClick(LayoutClickListener layoutClick) {
        this.listener = layoutClick;
    }

    public void set_App(AppInfo appInfo) {
        final int deviceW = getResources().getDisplayMetrics().widthPixels;
        // Bitmaps are drawn at 10% of the width (108 px at 1080), while the ImageView box built in
        // the constructor is 15% with half-padding, so the image sits inside that larger box.
        final int iconSize = (deviceW * 10) / 100;

        // iconType 1 draws a clock and 2 a calendar; any other value, including 0, falls through
        // to Make_Other.setIconImage.
        if (appInfo.iconType == 1) {
            // The third argument is 42/180 of the size, 25.2 at 108 px, the same ratio
            // PhoneItemView uses for its corner radius.
            Bitmap icon = ClockImages.createClockIcon(getContext(), iconSize, 42 * iconSize / 180.0f);
            this.icon.setImageBitmap(icon);
        } else if (appInfo.iconType == 2) {
            this.icon.setImageBitmap(Make_Other.createCalendarIcon(iconSize, getContext()));
        } else {
            Make_Other.setIconImage(this.icon, appInfo, iconSize);
        }

        // A non-empty customLabel wins; a null or empty one falls back to the app's own label.
        if (appInfo.customLabel != null && !appInfo.customLabel.isEmpty()) {
            this.nameText.setText(appInfo.customLabel);
        } else {
            this.nameText.setText(appInfo.label);
        }
    }

    public AppItemView(Context context) {
        super(context);

        final int deviceW = getResources().getDisplayMetrics().widthPixels;
        int padding = (deviceW * 4) / 100;

        final int iconSize = (deviceW * 15) / 100;
        icon = new ImageView(context);
        icon.setId(124);
        icon.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(padding / 2, 0, padding / 2, 0);
        addView(icon, iconParams);

        ImageView iconRename = new ImageView(context);
        iconRename.setId(123);
        iconRename.setImageResource(R.drawable.iconrename);
        // Padding is 5/4 of the base padding on every side, 53 px at 1080 inside a 162 px box,
        // leaving about 56 px for the drawable.
        iconRename.setPadding(padding * 5 / 4, padding * 5 / 4, padding * 5 / 4, padding * 5 / 4);
        RelativeLayout.LayoutParams lParams1 = new RelativeLayout.LayoutParams(
                iconSize,
                iconSize);
        lParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(iconRename, lParams1);
        iconRename.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLayoutClick();
            }
        });

        nameText = new IO_NormalText(context);
        nameText.setPadding(0, 0, padding, 0);
        nameText.setGravity(Gravity.CENTER_VERTICAL);
        float textSize = 3.5f * deviceW / 100.0f;
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if(Preferences.isThemeLauncher(context)) {
            nameText.setTextColor(Color.parseColor("#17222a"));
        } else {
            nameText.setTextColor(Color.parseColor("#fafafa"));
            // The rename icon is tinted only when the launcher theme is off; otherwise the
            // drawable keeps its own colours.
            iconRename.setColorFilter(Color.parseColor("#fafafa"));
        }
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // The variable is reused but gets a new params object, so the rename button's params added
        // above stay unchanged.
        lParams1 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Spanning the rename button's top and bottom and the gap from the icon's end to its start
        // keeps the name on one line between both icons.
        lParams1.addRule(ALIGN_TOP, iconRename.getId());
        lParams1.addRule(ALIGN_BOTTOM, iconRename.getId());
        lParams1.addRule(START_OF, iconRename.getId());
        lParams1.addRule(END_OF, icon.getId());
        addView(nameText, lParams1);

        //line
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#40555555"));
        RelativeLayout.LayoutParams lParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lParams3.addRule(RelativeLayout.BELOW, iconRename.getId());
        lParams3.setMargins(padding, 0, padding, 0);
        addView(line, lParams3);
    }


}
