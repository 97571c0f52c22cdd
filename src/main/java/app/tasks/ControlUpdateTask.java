/*
 * Runs one of two media-session jobs, chosen by task id, against the control service passed in.
 * Job 1 picks which active media session to follow and moves the media callback to it. It then
 * pushes that session's metadata and playback state to the panels and starts the position ticker
 * if the session is playing. Job 2 is the ticker itself: it extrapolates the playback position and
 * re-posts itself every second for as long as playback and the screen stay on.
 */
package app.tasks;

import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.jaltaren.customnotification.AppAllService.Service_Control;
import com.jaltaren.customnotification.R;

import app.musiccontrol.MusicControlView;

public final class ControlUpdateTask implements Runnable {

    public final int taskId;
    public final Object payload;

    public ControlUpdateTask(Object payload, int taskId) {
        this.taskId = taskId;
        this.payload = payload;
    }

    @Override
    public void run() {
        int taskId = this.taskId;
        Object payload = this.payload;
        switch (taskId) {
            case 1:
                Service_Control service = (Service_Control) payload;
                MediaController activeController = service.activeController;
                MediaController.Callback callback = service.mediaCallback;
                // The callback is unregistered from the previous controller first, so it never
                // stays attached to a session that is no longer followed.
                if (activeController != null) {
                    activeController.unregisterCallback(callback);
                    service.activeController = null;
                }
                // Take the first usable session, but prefer one that is playing.
                for (MediaController controller : service.activeSessions) {
                    if (controller.getPlaybackState() != null) {
                        int state = controller.getPlaybackState().getState();
                        // A session with no playback state, or with one of the excluded states, is
                        // never chosen.
                        if (state != PlaybackState.STATE_NONE && state != -1 && state != PlaybackState.STATE_ERROR) {
                            if (service.activeController == null) {
                                service.activeController = controller;
                            } else if (state == PlaybackState.STATE_PLAYING) {
                                service.activeController = controller;
                            }
                        }
                    }
                }
                MediaController current = service.activeController;
                // With no usable session, the panel titles reset to unknown and the notification
                // media view is hidden.
                if (current == null) {
                    if (service.isMediaPanelActive()) {
                        MusicControlView musicControlView = service.mediaPanel.panelLayout.musicView;
                        musicControlView.subtitleText.setText(R.string.unknown);
                        musicControlView.titleText.setText(R.string.unknown);
                    }
                    if (service.isNotificationActive()) {
                        View mainView = service.notificationPanel.notificationView.getViewNotification().notificationView;
                        if (mainView.getVisibility() == View.VISIBLE) {
                            mainView.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                current.registerCallback(callback);
                if (service.activeController.getMetadata() != null) {
                    service.updateMetadata(service.activeController.getMetadata());
                    if (service.activeController.getPlaybackState() != null) {
                        if (service.activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            Handler handler = service.mainHandler;
                            ControlUpdateTask screenRunnable = service.screenRunnable;
                            // Removing before posting keeps at most one pending ticker on the
                            // handler.
                            handler.removeCallbacks(screenRunnable);
                            service.mainHandler.post(screenRunnable);
                        }
                        // The playback state is pushed only when metadata is also present; with no
                        // metadata, neither is updated.
                        service.updatePlaybackState(service.activeController.getPlaybackState());
                    }
                }
                return;
            case 2:
                // Position ticker: while the session plays and the screen is on, the panels show
                // the live position once a second.
                Service_Control ticking = (Service_Control) payload;
                MediaController playing = ticking.activeController;
                if (playing != null && ticking.screenOn && playing.getPlaybackState() != null
                        && playing.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    PlaybackState state = playing.getPlaybackState();
                    // Adds the time elapsed since the last position report, scaled by speed. For
                    // example, position 10000 ms, 500 ms elapsed and speed 1.0 give 10500 ms.
                    long position = state.getPosition() + (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
                    ticking.updatePlaybackState(new PlaybackState.Builder(state).setState(state.getState(), position, state.getPlaybackSpeed()).build());
                    // The pending copy is removed before re-posting, so repeated runs never stack
                    // tickers. Once the guard fails, nothing is re-posted and the ticker stops.
                    ticking.mainHandler.removeCallbacks(this);
                    ticking.mainHandler.postDelayed(this, 1000L);
                }
                return;
            default:
                return;
        }
    }
}
