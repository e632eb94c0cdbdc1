// Stand-in for Google Cast's com.google.android.gms.cast.framework.SessionManager (play-services-cast-framework is not served).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;

public final class SessionManager {
    private final CastContext castContext;
    private CastSession currentSession;

    SessionManager(CastContext castContext) {
        this.castContext = castContext;
    }

    void startSession(CastDevice device) {
        currentSession = new CastSession(device);
    }

    public CastSession getCurrentCastSession() {
        return currentSession;
    }

    /** Ends the session with the device; the device stays found. */
    public void endCurrentSession(boolean stopCasting) {
        CastSession session = currentSession;
        if (session == null) {
            return;
        }
        currentSession = null;
        if (stopCasting) {
            session.getRemoteMediaClient().stop();
        }
        castContext.notifyCastStateChanged();
    }
}
