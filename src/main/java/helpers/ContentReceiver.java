package helpers;

import android.view.View;

public final class ContentReceiver {
	// clears the receive-content listener for the given MIME types
	public static void setMimeTypes(View view, String[] mimeTypes) {
		// setOnReceiveContentListener exists only from API 31, so callers must check the level.
		view.setOnReceiveContentListener(mimeTypes, null);
	}
}
