/*
 * Builds a settings list row: an icon at the start, a single-line title after it, and a 1px
 * divider along the bottom from the icon's end. A trailing control is added on demand, either a
 * chevron by addArrowIcon or a toggle by bindSwitch, and setItemContent fills the icon and title.
 * setStatus has an effect only after bindSwitch has created the switch.
 */
package ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;
import com.jaltaren.customnotification.ViewCustom.IO_SwitchIcon;
import callbacks.ItemClickListener;

public final class SwitchItemView extends RelativeLayout {


    public final ImageView icon;
    public final IO_NormalText titleText;
    public final View divider;
    /**
     * Null until bindSwitch runs.
     */
    public IO_SwitchIcon switchIcon;

    public interface OnItemChangeListener {
        void onSwitchToggled(SwitchItemView item, boolean isChecked);
    }
    /**
     * Listener handed in by bindSwitch; the switch itself is wired to an ItemClickListener built
     * with this row and 3.
     */
    public OnItemChangeListener itemListener;

    public void setStatus(boolean status){
        if(switchIcon != null) {
            switchIcon.setChecked(status);
        }
    }

    public void hideDivider() {
        divider.setVisibility(GONE);
    }

    public void setTvNormalText(int resource) {
        titleText.setText(resource);
    }

    public SwitchItemView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.item_main);

        final int deviceW = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px: padding 21 and iconSize 154, so the icon box is 154 - 31 = 123 px square.
        final int padding = deviceW / 50;

        final int iconSize = deviceW / 7;
        icon = new ImageView(context);
        icon.setId(123);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                iconSize - padding * 3 / 2,
                iconSize - padding * 3 / 2);
        iconParams.setMargins(padding, 0, padding, 0);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(icon, iconParams);

        //Title
        titleText = new IO_NormalText(context);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        if(Preferences.isThemeLauncher(context)) {
            titleText.setTextColor(Color.BLACK);
        } else {
            titleText.setTextColor(Color.WHITE);
        }

        float textSize = 3.8f * deviceW / 100.0f;
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        nameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameParams.addRule(END_OF, icon.getId());
        // Reserves one iconSize at the end for a trailing arrow or switch; the single line is
        // ellipsized before it.
        nameParams.setMargins(0, 0, iconSize, 0);
        addView(titleText, nameParams);

        //line
        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lParams.addRule(END_OF, icon.getId());
        // A fixed 30 px end inset, not scaled with the screen like the other sizes.
        lParams.setMargins(0, 0, 30, 0);
        addView(divider, lParams);
    }

    public final void addArrowIcon() {
        // 72 at 1080 px, so the arrow is 48 px square with a 36 px end margin.
        final int iconSize = getResources().getDisplayMetrics().widthPixels / 15;
        ImageView arrowIcon = new ImageView(getContext());
        arrowIcon.setImageResource(R.drawable.icon_next_main);

        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                iconSize * 2 / 3,
                iconSize * 2 / 3);
        arrowParams.addRule(ALIGN_PARENT_END);
        arrowParams.addRule(CENTER_VERTICAL);
        arrowParams.setMargins(0, 0, iconSize / 2, 0);
        addView(arrowIcon, arrowParams);
    }

    public final void bindSwitch(OnItemChangeListener listener, boolean isChecked) {
        itemListener = listener;
        // Each call adds a new switch view and replaces the field.
        switchIcon = new IO_SwitchIcon(getContext());
        switchIcon.setChecked(isChecked);
        switchIcon.switchListener = new ItemClickListener(this, 3);

        int width = getResources().getDisplayMetrics().widthPixels;
        int switchWidth = (int) (6.3f * width / 100f);
        // At 1080 px the width is 68 and this gives 86; both sides of the switch use this value,
        // so it is 86 px square and switchWidth only feeds this step.
        int switchHeight = (int) (switchWidth * 10.6f / 8.3f);

        RelativeLayout.LayoutParams switchParam = new RelativeLayout.LayoutParams(switchHeight, switchHeight);
        switchParam.addRule(ALIGN_PARENT_END);
        switchParam.addRule(CENTER_VERTICAL);
        // End margin w/13/2: 83/2 = 41 px at 1080.
        switchParam.setMargins(0, 0, width / 13 / 2, 0);
        addView(switchIcon, switchParam);
    }

    public final void setItemContent(final int iconRes, final int titleRes) {
        // The row's id becomes the title's string resource id, so rows sharing a title share an
        // id.
        setId(titleRes);
        icon.setImageResource(iconRes);
        titleText.setText(titleRes);
    }
}
