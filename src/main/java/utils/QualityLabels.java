/*
 * Turns a quality number into the text shown for it in the recording settings: the high setting
 * and any unmatched number are read from string resources, while the fixed resolutions are literal
 * labels.
 */
package utils;

import android.content.Context;

import com.jaltaren.customnotification.R;

/** Display names of the CamcorderProfile qualities that the recording setup offers. */
public final class QualityLabels {
    private QualityLabels() {
    }

    /**
     * The context is used only for the two resource lookups; any number outside the matched cases,
     * a negative one included, falls to the unknown label.
     */
    public static String getLabel(int quality, Context context) {
        switch (quality) {
            case 1:
                return context.getString(R.string.quality_high);
            case 4:
                return "480p";
            case 5:
                return "720p";
            case 6:
                return "1080p";
            case 7:
                return "QVGA";
            case 8:
                return "2160p";
            default:
                return context.getString(R.string.unknown);
        }
    }
}
