/*
 * Builds a list row from a touchable app icon, a single-line ellipsized title to its right, and a
 * 1 px translucent divider under the title column. Every size comes from the screen width. bind
 * fills the title and icon from an AppInfo.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import app.cards.FolderItemView;
import app.model.AppInfo;
import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class NotificationItemView extends RelativeLayout {

    public final ClickIconView iconView;
    public final IO_NormalText titleView;
    public final FolderItemView divider;

    public NotificationItemView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.iconView = new ClickIconView(context);
        // The title's and divider's relative rules refer to this id, so it must be set before
        // those rules are built.
        this.iconView.setId(23);
        // For a screen width of 1080, the icon is 135 px, its side margins are 75 px and its top
        // and bottom margins are 32 px.
        int iconSize = (int) ((((float) screenWidth) * 12.5f) / 100.0f);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        int iconMargin = screenWidth * 7 / 100;
        int iconMarginVertical = (screenWidth * 3) / 100;
        iconParams.setMargins(iconMargin, iconMarginVertical, iconMargin, iconMarginVertical);
        addView(this.iconView, iconParams);

        this.titleView = new IO_NormalText(context);
        this.titleView.setTextColor(-1);
        this.titleView.setTextSize(0, (((float) screenWidth) * 4.0f) / 100.0f);
        this.titleView.setGravity(16);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        // 6% of the width, 64 px for 1080; the same value is used for the title's right padding
        // and the divider's right margin, so both end at the same edge.
        int titleMargin = (screenWidth * 3) / 50;
        this.titleView.setPadding(0, 0, titleMargin, 0);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-1, -1);
        // Rules 6, 8 and 17 are ALIGN_TOP, ALIGN_BOTTOM and END_OF, so the title spans exactly the
        // icon's height and starts after it.
        titleParams.addRule(6, this.iconView.getId());
        titleParams.addRule(8, this.iconView.getId());
        titleParams.addRule(17, this.iconView.getId());
        addView(this.titleView, titleParams);

        this.divider = new FolderItemView(context);
        // White at 0x40 alpha, about 25% opacity.
        this.divider.setBackgroundColor(Color.parseColor("#40ffffff"));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, 1);
        dividerParams.setMargins(0, 0, titleMargin, 0);
        dividerParams.addRule(17, this.iconView.getId());
        // Rule 3 is BELOW, so the 1 px divider sits under the icon row, starting where the icon
        // ends.
        dividerParams.addRule(3, this.iconView.getId());
        addView(this.divider, dividerParams);
    }

    public final void bind(AppInfo appInfo) {
        // A non-null customLabel wins, even when it is empty.
        if (appInfo.customLabel != null) {
            this.titleView.setText(appInfo.customLabel);
        } else {
            this.titleView.setText(appInfo.label);
        }
        // Uses the same 12.5% of screen width as the layout, so the loaded icon matches its box.
        Make_Other.setIconImage(this.iconView, appInfo,
                (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 12.5f) / 100.0f));
    }
}
