/*
 * Static no-op handlers, one for each player listener event. Each one takes the listener as its
 * first argument and ignores everything it is given, so callers can forward any event without side
 * effects.
 */
package app.events;

import com.applovin.exoplayer2.c.h_2;
import com.applovin.exoplayer2.m.n_2;
import com.applovin.exoplayer2.m.o_2;
import com.applovin.exoplayer2.v_2;

// Empty default handlers for player listener events.
public final class PlayerEventLogs {

    /**
     * Drops the frame count and the elapsed time.
     */
    public static void logVideoFrames(n_2 listener, int count, long elapsedMs) {
    }

    public static void logBufferedBytes(n_2 listener, long totalTime, int count) {
    }

    public static void logDecoderEnabled(n_2 listener, com.applovin.exoplayer2.c.e_2 decoderCounters) {
    }

    public static void logInputFormat(n_2 listener, o_2 format) {
    }

    /**
     * Both load objects are ignored, as is the listener.
     */
    public static void logLoadStarted(n_2 listener, v_2 loadEventInfo, h_2 mediaLoadData) {
    }

    /**
     * The exception is swallowed here; it is neither logged nor rethrown.
     */
    public static void logPlayerError(n_2 listener, Exception error) {
    }

    /**
     * Output is typed Object, so any render target can be passed.
     */
    public static void logMediaStarted(n_2 listener, Object output, long renderTimeMs) {
    }

    public static void logDecoderName(n_2 listener, String decoderName) {
    }

    public static void logDecoderInitialized(n_2 listener, String decoderName, long initializedTimestampMs,
            long initializationDurationMs) {
    }

    /**
     * Marked deprecated, yet like the others it does nothing.
     */
    @Deprecated
    public static void logLoadCompleted(n_2 listener, v_2 loadEventInfo) {
    }

    public static void logDecoderDisabled(n_2 listener, com.applovin.exoplayer2.c.e_2 decoderCounters) {
    }

}
