/*
 * Holds the mutable state of one audio route built on an AudioProfile: its device, routing mode,
 * index, volume and flags. The copy constructor copies each field, so the two instances share the
 * same profile and device objects.
 */
package unnamed;

import android.media.AudioDeviceInfo;

public final class AudioRouteState {
    public AudioDeviceInfo descriptor;
    public final AudioProfile profile;
    public RoutingMode routingMode;
    /**
     * Starts at -1 until other code assigns it.
     */
    public int index = -1;
    public boolean active;
    public int volume;
    public boolean enabled;

    public AudioRouteState(AudioProfile audioProfile) {
        this.profile = audioProfile;
        routingMode = RoutingMode.DEFAULT;
        volume = 0;
    }

    public AudioRouteState(AudioRouteState audioRouteState) {
        this.profile = audioRouteState.profile;
        this.routingMode = audioRouteState.routingMode;
        this.descriptor = audioRouteState.descriptor;
        this.index = audioRouteState.index;
        this.volume = audioRouteState.volume;
        this.active = audioRouteState.active;
        this.enabled = audioRouteState.enabled;
    }
}
