/*
 * Relays playback callbacks to a PlaybackLoop: onReady sets its ready flag, and onRetry sends
 * message 2 to its handler.
 */
package app.media2;

public final class PlaybackStateListener implements Callback {

    public final PlaybackLoop owner;

    public PlaybackStateListener(PlaybackLoop owner) {
        this.owner = owner;
    }

    @Override
    public void onReady() {
        this.owner.ready = true;
    }

    @Override
    public void onRetry() {
        ((MessageHandler) this.owner.handler).sendMessage(2);
    }

}
