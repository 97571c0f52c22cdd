/*
 * Sets up the view in its constructor as a single line with marquee ellipsizing. A repeat limit of
 * -1 is the platform value for repeating forever.
 */
package text;

import android.content.Context;
import android.text.TextUtils;

import com.jaltaren.customnotification.ViewCustom.IO_NormalText;

/**
 * Single-line text that scrolls without end while selected.
 */
public final class MarqueeTextView extends IO_NormalText {

    public MarqueeTextView(Context context) {
        super(context);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }
}
