/*
 * A no-argument callback that StateBroadcaster invokes on each notification.
 */
package app.receiver;

public interface StateListener<StateT> {
    void onStateChanged();
}
