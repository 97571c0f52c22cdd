/*
 * Stacks a preview image, a name and a small round check mark vertically and centred, all sized
 * from the screen width. set_cChoose swaps the mark's background and text between the chosen and
 * unchosen looks; the constructor calls it once, so every new option starts unchosen until a
 * caller marks it.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Preferences;

/** One theme choice: preview picture, name and a round mark that is filled while chosen. */
public final class ThemeOptionView extends LinearLayout {
    public final ImageView imageView;
    public final TextView nameText;
    public final TextView chooseMark;

    public ThemeOptionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // On a 1080-pixel-wide screen: padding 27 px, image 270×540 px, name text 41.04 px and a
        // 67×67 px mark.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int padding = screenWidth / 40;
        setPadding(padding, padding, padding, padding);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, screenWidth / 4, screenWidth / 2);
        nameText = new TextView(context);
        // Dark text on the launcher theme, white otherwise, read once when the view is built.
        nameText.setTextColor(Preferences.isThemeLauncher(context) ? Color.BLACK : Color.WHITE);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.8f / 100f);
        nameText.setGravity(Gravity.CENTER);
        nameText.setPadding(0, padding, 0, padding);
        addView(nameText, -2, -2);
        chooseMark = new TextView(context);
        chooseMark.setGravity(Gravity.CENTER);
        chooseMark.setTextColor(Color.WHITE);
        // The mark is a fixed square, so the oval background drawn behind it is a circle.
        addView(chooseMark, screenWidth / 16, screenWidth / 16);
        set_cChoose(false);
    }

    public void set_cChoose(boolean chosen) {
        // A fresh drawable on each call, so the chosen and unchosen looks never share a stroke or
        // colour.
        android.graphics.drawable.GradientDrawable mark = new android.graphics.drawable.GradientDrawable();
        mark.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        if (chosen) {
            mark.setColor(Color.parseColor("#3478f6"));
            chooseMark.setText("\u2713");
        } else {
            mark.setColor(Color.TRANSPARENT);
            // A 3-pixel outline on a transparent fill draws the empty circle; the chosen branch
            // sets no stroke.
            mark.setStroke(3, Color.GRAY);
            chooseMark.setText("");
        }
        chooseMark.setBackground(mark);
    }
}
