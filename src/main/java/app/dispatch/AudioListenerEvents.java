/*
 * Static handlers for audio events. Each one takes an event-time object first and has an empty
 * body, so a call has no effect beyond evaluating its arguments.
 */
package app.dispatch;

import com.applovin.exoplayer2.v_2;

public final class AudioListenerEvents {
    public static void onAudioSinkUnderrun(com.applovin.exoplayer2.b.g_2 eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs){}
    public static void onAudioPositionReported(com.applovin.exoplayer2.b.g_2 eventTime, long totalBufferedDurationMs){}
    /**
     * Marked deprecated; onAudioInputFormatChanged takes the same format plus a decoder reuse
     * object, and both are empty.
     */
    @Deprecated
    public static void onAudioInputFormatChangedLegacy(com.applovin.exoplayer2.b.g_2 eventTime, v_2 format){}
    public static void onSkipSilenceEnabledChanged(com.applovin.exoplayer2.b.g_2 eventTime, boolean skipSilenceEnabled){}
    public static void onAudioInputFormatChanged(com.applovin.exoplayer2.b.g_2 eventTime, v_2 format, com.applovin.exoplayer2.c.h_2 decoderReuseEvaluation){}
    /**
     * Sink and codec errors are only received here; the exceptions are neither rethrown nor
     * stored.
     */
    public static void onAudioSinkError(com.applovin.exoplayer2.b.g_2 eventTime, Exception audioSinkError){}
    public static void onAudioDecoderName(com.applovin.exoplayer2.b.g_2 eventTime, String decoderName){}
    public static void onAudioDecoderInitialized(com.applovin.exoplayer2.b.g_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs){}
    public static void onAudioDisabled(com.applovin.exoplayer2.b.g_2 eventTime, com.applovin.exoplayer2.c.e_2 decoderCounters){}
    public static void onAudioCodecError(com.applovin.exoplayer2.b.g_2 eventTime, Exception audioCodecError){}
    public static void onAudioEnabled(com.applovin.exoplayer2.b.g_2 eventTime, com.applovin.exoplayer2.c.e_2 decoderCounters){}
}
