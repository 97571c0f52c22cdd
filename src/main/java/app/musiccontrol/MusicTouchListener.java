package app.musiccontrol;

import android.view.MotionEvent;
import android.view.View;

public final class MusicTouchListener implements View.OnTouchListener {
	public final MusicControlView view;

	public MusicTouchListener(MusicControlView view2) {
		this.view = view2;
	}

	// Remembers the touched child so the release handler knows which action to run.
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		this.view.touchedView = view;
		// Returning false leaves the event unconsumed, so the child's normal touch handling still
		// runs.
		return false;
	}
}
