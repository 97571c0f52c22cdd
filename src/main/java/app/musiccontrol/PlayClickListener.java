package app.musiccontrol;

import android.view.View;

import com.jaltaren.customnotification.AppAllService.Service_Control.MediaActionListener;

/**
 * Forwards a click to the host's serviceControl as "data_play"; the cast requires a
 * MediaActionListener.
 */
public final class PlayClickListener implements View.OnClickListener {
	public final MediaView host;

	public PlayClickListener(MediaView host2) {
		this.host = host2;
	}

	@Override
	public final void onClick(View view) {
		((MediaActionListener) this.host.serviceControl).onAction("data_play");
	}
}
