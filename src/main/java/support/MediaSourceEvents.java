/*
 * Static hooks for media-source events: load start, completion and error, upstream discard,
 * downstream format change, period release and a deprecated legacy event. Each takes a DRM session
 * event listener, a window index and a media period id. Every body is empty, so a call has no
 * effect.
 */
package support;

import com.applovin.exoplayer2.h.MediaSource;

public final class MediaSourceEvents {
    public static void onLoadStarted(com.applovin.exoplayer2.d.DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onLoadCompleted(com.applovin.exoplayer2.d.DrmSessionEventListener listener, int windowIndex,
                                       MediaSource.MediaPeriodId mediaPeriodId, int eventDispatcher) {
    }

    /**
     * The exception passed in is neither rethrown nor recorded here.
     */
    public static void onLoadError(com.applovin.exoplayer2.d.DrmSessionEventListener listener, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                                   Exception e) {
    }

    public static void onUpstreamDiscarded(com.applovin.exoplayer2.d.DrmSessionEventListener listener, int windowIndex,
                                           MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onDownstreamFormatChanged(com.applovin.exoplayer2.d.DrmSessionEventListener listener, int windowIndex,
                                                 MediaSource.MediaPeriodId mediaPeriodId) {
    }

    public static void onMediaPeriodReleased(com.applovin.exoplayer2.d.DrmSessionEventListener listener, int windowIndex,
                                             MediaSource.MediaPeriodId mediaPeriodId) {
    }

    /**
     * Marked deprecated, so callers get a compiler warning when they use it.
     */
    @Deprecated
    public static void onLegacyEvent(com.applovin.exoplayer2.d.DrmSessionEventListener listener, int windowIndex,
                                     MediaSource.MediaPeriodId mediaPeriodId) {
    }
}
