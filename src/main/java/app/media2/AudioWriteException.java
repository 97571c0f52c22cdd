/*
 * Checked exception for a failed audio write carrying the error code, a TrackFormat and a
 * recoverable flag; the code also appears in the message, e.g. "AudioTrack write failed: -6".
 */
package app.media2;

public final class AudioWriteException extends Exception {

    public final TrackFormat details;
    public final int errorCode;
    public final boolean recoverable;

    public AudioWriteException(int errorCode, TrackFormat audioTimestampDetails, boolean recoverable) {
        super("AudioTrack write failed: " + errorCode);
        this.recoverable = recoverable;
        this.errorCode = errorCode;
        this.details = audioTimestampDetails;
    }
}
