/*
 * Static video event handlers whose bodies are empty, so calling them has no effect.
 */
package app.dispatch;

public final class VideoListenerEvents {
    public static void onVideoFrameDropped(com.applovin.exoplayer2.b.h_2.c_2 eventTime, long droppedFrames){}
    public static void onVideoCodecError(com.applovin.exoplayer2.b.h_2.c_2 eventTime, Exception videoCodecError){}
    public static void onVideoEnabled(com.applovin.exoplayer2.b.h_2.c_2 eventTime){}
    public static void onVideoFrameProcessed(com.applovin.exoplayer2.b.h_2.c_2 eventTime, long finishedProcessingMs){}
}
