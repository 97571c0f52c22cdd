/*
 * Static DRM helpers whose work is not done here. Acquiring a session ignores every argument, and
 * the acquired and released notifications have empty bodies.
 */
package support;

import android.os.Looper;

import com.applovin.exoplayer2.Format;

public final class DrmHelper {
	public static com.applovin.exoplayer2.d.DrmSessionManager.DrmSessionReference acquireSession(com.applovin.exoplayer2.d.DrmSessionManager drmSessionManager,
			Looper looper, com.applovin.exoplayer2.d.DrmSessionEventListener.EventDispatcher eventDispatcher, Format format) {
		// Every call gets the same EMPTY reference, whatever manager, looper, dispatcher or format
		// is passed.
		return com.applovin.exoplayer2.d.DrmSessionManager.DrmSessionReference.EMPTY;
	}

	public static void onSessionAcquired(com.applovin.exoplayer2.d.DrmSessionManager drmSessionManager) {
	}

	public static void onSessionReleased(com.applovin.exoplayer2.d.DrmSessionManager drmSessionManager) {
	}
}
