/*
 * A themed row whose icon and text label give a two-tap path to a clear-all action. The first tap
 * reveals the label and reports onLabelShown; a tap on the visible label calls onClearAll.
 * enterClearAllMode sets the icon and text, attaches the label as a child and makes the icon and
 * label swap visibility. showIcon switches back to the icon. setClearResult must be called before
 * any click or label reveal, since clearListener is used without a null check.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class ClearRowLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives onClearAll and onLabelShown; never checked for null.
     */
    public ClearRowListener clearListener;
    public final ImageView icon;
    public final IO_NormalText label;
    /**
     * While true, the icon and label take turns being visible instead of both showing.
     */
    public boolean clearAllMode;

    public ClearRowLayout(Context context) {
        super(context);
        setLayoutTransition(Make_Other.createAccelerateFadeTransition());
        float min = Make_Other.getMinScreenSize(context);

        this.icon = new ImageView(context);
        this.icon.setId(660);
        this.icon.setOnClickListener(this);
        // The icon is 9.1% of the smaller screen side wide and full height; for example, a smaller
        // side of 1080 gives 98 px.
        addView(this.icon, new RelativeLayout.LayoutParams((int) ((9.1f * min) / 100.0f), -1));

        this.label = new IO_NormalText(context);
        this.label.setOnClickListener(this);
        // Gravity 16 centres the text vertically.
        this.label.setGravity(16);
        this.label.setTextSize(0, (3.5f * min) / 100.0f);
        // The initial theme comes from preferences; applyTheme can be called again to switch.
        applyTheme(Preferences.isThemeLauncher(context));
    }

    public final void applyTheme(boolean lightTheme) {
        TextView textView = this.label;
        ImageView imageView = this.icon;
        // A light theme gets the light selector, untinted icon and dark gray text; otherwise the
        // icon and text share one light gray tint on a dark selector.
        if (lightTheme) {
            setBackgroundResource(R.drawable.sel_shownotifi);
            imageView.clearColorFilter();
            textView.setTextColor(Color.parseColor("#555555"));
            return;
        }
        setBackgroundResource(R.drawable.sel_show_notif_dark);
        imageView.setColorFilter(Color.parseColor("#aaaaaa"));
        textView.setTextColor(Color.parseColor("#aaaaaa"));
    }

    public final void showIcon() {
        // Outside clear-all mode the icon is left as it is and only the label hides.
        if (this.clearAllMode) {
            this.icon.setVisibility(View.VISIBLE);
        }
        this.label.setVisibility(View.GONE);
    }

    public final void enterClearAllMode() {
        this.clearAllMode = true;
        this.icon.setImageResource(R.drawable.iconclear_all_notif);
        IO_NormalText ioNormalText = this.label;
        ioNormalText.setText(R.string.clear);
        ioNormalText.setVisibility(View.GONE);
        // Horizontal padding is 2.7% of the smaller screen side, for example 29 px for 1080.
        int minScreenSize = (int) ((2.7f * Make_Other.getMinScreenSize(getContext())) / 100.0f);
        ioNormalText.setPadding(minScreenSize, 0, minScreenSize, 0);
        // This is the only place the label is attached, so it must run at most once: addView of a
        // view that already has a parent throws IllegalStateException.
        addView(ioNormalText, ViewGroup.LayoutParams.WRAP_CONTENT, -1);
    }

    public final void showLabel() {
        if (this.clearAllMode) {
            this.icon.setVisibility(View.GONE);
        }
        this.label.setVisibility(View.VISIBLE);
        this.clearListener.onLabelShown();
    }

    @Override
    public final void onClick(View view) {
        // In clear-all mode, tapping the icon reveals the label and tapping the label clears.
        // Otherwise the label's visibility decides, so the first tap reveals it and the next one
        // clears.
        if (this.clearAllMode) {
            if (view == this.icon) {
                showLabel();
            } else {
                this.clearListener.onClearAll();
            }
        } else if (this.label.getVisibility() == View.VISIBLE) {
            this.clearListener.onClearAll();
        } else {
            showLabel();
        }
    }

    public void setClearResult(ClearRowListener clearRowResult) {
        this.clearListener = clearRowResult;
    }

    public interface ClearRowListener {
        void onClearAll();

        void onLabelShown();
    }
}
