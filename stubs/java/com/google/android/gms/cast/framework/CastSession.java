// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastSession (play-services-cast-framework is not served).
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class CastSession {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient = new RemoteMediaClient();

    CastSession(CastDevice castDevice) {
        this.castDevice = castDevice;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    /**
     * Never null here, unlike Cast, which returns null while disconnected.
     */
    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
