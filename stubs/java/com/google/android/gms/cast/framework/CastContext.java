// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastContext (play-services-cast-framework is not served).
//
// A plain stand-in for the Cast device discovery: no device is found (cast state 1, no devices
// available) until a test connects one with the static connectTestDevice(friendlyName). A
// connected device plays what it is sent (see media.RemoteMediaClient); ending the session leaves
// the device found but not connected (cast state 2).
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;

import java.util.ArrayList;
import java.util.List;

public final class CastContext {
    // Cast states as CastContext.getCastState reports them
    static final int NO_DEVICES_AVAILABLE = 1;
    static final int NOT_CONNECTED = 2;
    static final int CONNECTED = 4;

    private static CastContext sharedInstance;

    private final List<CastStateListener> castStateListeners = new ArrayList<>();
    private final SessionManager sessionManager = new SessionManager(this);
    private CastDevice foundDevice;

    private CastContext() {
    }

    public static CastContext getSharedInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        return sharedInstance();
    }

    private static synchronized CastContext sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new CastContext();
        }
        return sharedInstance;
    }

    /** For tests only: a device with this name is found and a session with it starts. */
    public static void connectTestDevice(String friendlyName) {
        CastContext context = sharedInstance();
        context.foundDevice = new CastDevice(friendlyName);
        context.sessionManager.startSession(context.foundDevice);
        context.notifyCastStateChanged();
    }

    public void addCastStateListener(CastStateListener listener) {
        if (!castStateListeners.contains(listener)) {
            castStateListeners.add(listener);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public int getCastState() {
        if (foundDevice == null) {
            return NO_DEVICES_AVAILABLE;
        }
        return sessionManager.getCurrentCastSession() == null ? NOT_CONNECTED : CONNECTED;
    }

    void notifyCastStateChanged() {
        int state = getCastState();
        for (CastStateListener listener : new ArrayList<>(castStateListeners)) {
            listener.onCastStateChanged(state);
        }
    }
}
