/*
 * Sets a stream source value on a PlaybackMetrics.Builder through one static call.
 */
package app.media2;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {

    public static void applyStreamSource(PlaybackMetrics.Builder builder, int val) {
        builder.setStreamSource(val);
    }

}
