package app.musiccontrol;

import android.view.View;

import com.jaltaren.customnotification.AppAllService.Service_Control.MediaActionListener;

/**
 * Forwards a click to the host's serviceControl as "data_pre"; the cast requires a
 * MediaActionListener.
 */
public final class PreClickListener implements View.OnClickListener {
	public final MediaView host;

	public PreClickListener(MediaView host2) {
		this.host = host2;
	}

	@Override
	public final void onClick(View view) {
		((MediaActionListener) this.host.serviceControl).onAction("data_pre");
	}
}
