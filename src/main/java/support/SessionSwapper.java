/*
 * Swaps DRM sessions by calling a(null) on the new session, then b(null) on the old one. Any
 * session reports inactive.
 */
package support;

public final class SessionSwapper {
    public static void swapSession(com.applovin.exoplayer2.d.DrmSession oldSession, com.applovin.exoplayer2.d.DrmSession newSession) {
        // Passing the same session twice, or two nulls, changes nothing.
        if (oldSession == newSession) {
            return;
        }
        if (newSession != null) {
            newSession.a((com.applovin.exoplayer2.d.DrmSessionEventListener.EventDispatcher) null);
        }
        if (oldSession != null) {
            oldSession.b(null);
        }
    }

    public static boolean isSessionActive(com.applovin.exoplayer2.d.DrmSession session) {
        return false;
    }
}
