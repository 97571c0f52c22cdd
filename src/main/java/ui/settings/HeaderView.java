/*
 * Section-header TextView whose grey shade follows the launcher theme preference and whose text
 * size and padding scale with the screen width; setTitle only sets its text from a string
 * resource.
 */
package ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.jaltaren.customnotification.AppUtils.Preferences;

/** Section header of a settings list ("Include", "More controls"). */
public final class HeaderView extends TextView {
    public HeaderView(Context context) {
        super(context);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        setTextColor(Preferences.isThemeLauncher(context) ? Color.parseColor("#6D6D72") : Color.parseColor("#8E8E93"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.5f / 100f);
        // On a 1080 px screen the text is 37.8 px, with 43 px at each side, 54 px above and 13 px
        // below, after integer division.
        setPadding(screenWidth / 25, screenWidth / 20, screenWidth / 25, screenWidth / 80);
        setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
    }

    public void setTitle(int titleRes) {
        setText(titleRes);
    }
}
