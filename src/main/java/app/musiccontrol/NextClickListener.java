package app.musiccontrol;

import android.view.View;

/**
 * Forwards a click to the host's serviceControl as "data_nex".
 */
public final class NextClickListener implements View.OnClickListener {
	public final MediaView host;

	public NextClickListener(MediaView host2) {
		this.host = host2;
	}

	@Override
	public final void onClick(View view) {
		this.host.serviceControl.onAction("data_nex");
	}
}
