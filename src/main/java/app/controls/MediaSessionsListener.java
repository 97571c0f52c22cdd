/*
 * Forwards each change in the platform's active media sessions to the service, passing the new
 * controller list on as received.
 */
package app.controls;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import com.jaltaren.customnotification.AppAllService.Service_Control;

import java.util.List;

public final class MediaSessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final Service_Control service;

    public MediaSessionsListener(Service_Control service_Control) {
        this.service = service_Control;
    }

    @Override
    public final void onActiveSessionsChanged(List<MediaController> list) {
        this.service.updateSessions(list);
    }
}
