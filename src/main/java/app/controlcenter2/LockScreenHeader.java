/*
 * Stacks a lock icon, a clock and a date label in a centred vertical column for a lock-screen
 * header, all sized from the shorter screen side. setLockStatus swaps the icon between the locked
 * and unlocked images.
 */
package app.controlcenter2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.jaltaren.customnotification.AppUtils.Make_Other;
import com.jaltaren.customnotification.AppUtils.Preferences;
import com.jaltaren.customnotification.R;
import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

public final class LockScreenHeader extends LinearLayout {

    public final ImageView lockIcon;
    public final IO_NormalText dateText;

    public LockScreenHeader(Context context) {
        super(context);

        final int[] size = Preferences.getSizes(context);
        final int screenSize = Make_Other.getMinScreenSize(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        lockIcon = new ImageView(context);
        lockIcon.setImageResource(R.drawable.iconunlock);
        int lockSz = screenSize / 10;
        LayoutParams lockLp = new LayoutParams(lockSz, lockSz);
        // The top margin adds the stored size[2] offset to 1/18 of the shorter side; at 1080 px
        // with an offset of 0 that is 60 px.
        int topMargin = (screenSize / 18) + size[2];
        // The negative bottom margin, 1% of the shorter side, pulls the clock up against the icon.
        lockLp.setMargins(0, topMargin, 0, -(screenSize / 100));
        addView(lockIcon, lockLp);

        TextClock clock = new TextClock(context);
        clock.setTextColor(Color.WHITE);
        clock.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 19.5f) / 100f);
        clock.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // Only the 12-hour pattern is set here; when the system uses 12-hour time this pattern
        // applies, and its HH field shows hours 00 to 23.
        clock.setFormat12Hour("HH:mm");
        LayoutParams clockLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clockLp.setMargins(0, 0, 0, -(screenSize / 100));
        addView(clock, LayoutParams.WRAP_CONTENT, clockLp);

        dateText = new IO_NormalText(context);
        dateText.setTextColor(Color.WHITE);
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (screenSize * 4.9f) / 100f);
        // The date is formatted once, from the time of construction; nothing in this class
        // refreshes it, though dateText is public.
        dateText.setText(Make_Other.formatDateLabel(context, System.currentTimeMillis()));
        LayoutParams dateLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateLp.setMargins(0, 0, 0, (screenSize / 20));
        addView(dateText, dateLp);
    }

    public void setLockStatus(boolean locked) {
        if (locked) lockIcon.setImageResource(R.drawable.iconlock);
        else lockIcon.setImageResource(R.drawable.iconunlock);
    }
}
