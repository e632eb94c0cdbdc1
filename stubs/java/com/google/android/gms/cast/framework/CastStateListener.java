// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastStateListener (play-services-cast-framework is not served).
package com.google.android.gms.cast.framework;

public interface CastStateListener {
    void onCastStateChanged(int newState);
}
