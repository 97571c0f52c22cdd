package app.musiccontrol;

import android.view.View;

/**
 * Forwards a click to the host's serviceControl as "data_pre".
 */
public final class PreClickListener implements View.OnClickListener {
	public final MediaView host;

	public PreClickListener(MediaView host2) {
		this.host = host2;
	}

	@Override
	public final void onClick(View view) {
		this.host.serviceControl.onAction("data_pre");
	}
}
