/*
 * Builds one row with an icon, a single-line text and a trailing iconnext image, all sized from
 * the screen width. The text view is created in the constructor, but only setData adds it to the
 * layout, together with both images. setData must therefore be called exactly once before the row
 * shows anything, and setTextSearch only changes the text.
 */
package app.ui.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class SearchResultView extends LinearLayout {
    public final IO_NormalText textView;

    public SearchResultView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);

        textView = new IO_NormalText(context);
        textView.setTextColor(-1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (getResources().getDisplayMetrics().widthPixels * 3.5f) / 100);
        textView.setSingleLine();
        // Ellipsizing at the start keeps the end of a long text visible.
        textView.setEllipsize(TextUtils.TruncateAt.START);
    }

    public void setData(int iconRes) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        ImageView iconView = new ImageView(getContext());
        // The icon is 7% of the width square (75 px at 1080) with 2.8% margins on every side (30
        // px).
        int iconSize = (screenWidth * 7) / 100;
        int padding = (int) ((screenWidth * 2.8f) / 100);
        iconView.setImageResource(iconRes);

        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMargins(padding, padding, padding, padding);
        addView(iconView, iconParams);

        addView(textView, new LayoutParams(0, -2, 1.0f));

        int nextPadding = (int) ((screenWidth * 4.5f) / 100);
        ImageView nextView = new ImageView(getContext());
        nextView.setPadding(nextPadding, 0, nextPadding, 0);
        nextView.setImageResource(R.drawable.iconnext);

        addView(nextView, new LayoutParams((int) ((screenWidth * 10.9f) / 100), (screenWidth * 6) / 100));
    }

    public void setTextSearch(String text) {
        textView.setText(text);
    }
}
