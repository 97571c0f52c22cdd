/*
 * Builds one list row in code and binds an AppInfo to it. The row shows the app's icon, its label
 * and an end-aligned summary, with every size taken as a fraction of the screen width. bind stores
 * the app and hides the row when it is null. The boolean setVisibility overload then shows the row
 * only while an app is bound, and getApp returns the stored app.
 */
package app.ui.notification;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.model.AppInfo;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class AppItemView extends RelativeLayout {
    public final ImageView iconView;
    public final IO_NormalText titleView;
    public final IO_NormalText summaryView;
    public AppInfo app;

    public AppItemView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        iconView = new ImageView(context);
        // The fixed ids let sibling views refer to the icon and the summary in RelativeLayout
        // rules; the title and divider have no id.
        iconView.setId(44);
        // The icon is square at 15% of the screen width, with a width/24 margin on every side. On
        // a 1080-pixel screen that is 162 px square with 45 px margins.
        LayoutParams iconParams = new LayoutParams((screenWidth * 15) / 100, (screenWidth * 15) / 100);
        int margin = screenWidth / 24;
        iconParams.setMargins(margin, margin, margin, margin);
        addView(iconView, iconParams);

        summaryView = new IO_NormalText(context);
        summaryView.setId(45);
        summaryView.setTextColor(Color.parseColor("#aaffffff"));
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 2.5f) / 100);
        summaryView.setGravity(Gravity.CENTER_VERTICAL);

        // -2 and -1 mean WRAP_CONTENT and MATCH_PARENT. The summary hugs the end edge and is
        // stretched to the icon's top and bottom, so its centred text lines up with the icon.
        LayoutParams summaryParams = new LayoutParams(-2, -1);
        int marginRight = screenWidth / 25;
        summaryParams.setMargins(0, 0, marginRight, 0);
        summaryParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        summaryParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        summaryParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
        addView(summaryView, summaryParams);

        titleView = new IO_NormalText(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenWidth * 3.5f) / 100);
        titleView.setTextColor(-1);
        titleView.setPadding(0, 0, marginRight, 0);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams titleParams = new LayoutParams(-2, -1);
        // The title fills the space between the icon and the summary. A long label is therefore
        // ellipsized on one line instead of pushing the summary aside.
        titleParams.addRule(RelativeLayout.START_OF, summaryView.getId());
        titleParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        titleParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
        titleParams.addRule(RelativeLayout.END_OF, iconView.getId());
        addView(titleView, titleParams);

        View divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        // A full-width, one-pixel line under the icon that starts at the icon's end edge, so it
        // does not run beneath the icon.
        LayoutParams dividerParams = new LayoutParams(-1, 1);
        dividerParams.addRule(RelativeLayout.END_OF, iconView.getId());
        dividerParams.addRule(RelativeLayout.BELOW, iconView.getId());
        dividerParams.setMargins(0, 0, marginRight, 0);
        addView(divider, dividerParams);
    }

    public void bind(AppInfo app, String summary, boolean visible) {
        this.app = app;
        if (app == null) {
            setVisibility(GONE);
            return;
        }

        if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // A non-empty custom label takes precedence over the app's own label; an empty string
        // falls back to the app's own label.
        if (app.customLabel != null && !app.customLabel.isEmpty()) {
            titleView.setText(app.customLabel);
        } else {
            titleView.setText(app.label);
        }

        summaryView.setText(summary);
        // The icon image is requested at the same 15%-of-width size used for its layout box.
        Make_Other.setIconImage(iconView, app, (getResources().getDisplayMetrics().widthPixels * 15) / 100);
    }

    public void setVisibility(boolean show) {
        if (show && app != null) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public AppInfo getApp() {
        return app;
    }
}
