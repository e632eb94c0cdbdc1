/*
 * Reads and writes playback preferences through UserPrefs, using a manifest default or a fixed
 * value when a key has nothing stored. It also packs the current values into request objects for
 * offline downloads and streaming playback. Both request builders read the getters at call time,
 * so a preference set before the call is what the request carries. The streaming request also
 * takes the current network-active state and Cast connection state.
 */
package com.evradex.client.controllers.playback

import com.evradex.Duration
import com.evradex.client.MediaPlayer
import com.evradex.client.api.OfflineUrlRequest
import com.evradex.client.api.PlaybackUrlRequest
import com.evradex.client.api.Sequence
import com.evradex.client.manifest
import com.evradex.client.singleton.Cast
import com.evradex.client.singleton.Key
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.UserPrefs

object PlaybackUtil {
    /**
     * Arguments are positional, so their order must match OfflineUrlRequest's constructor
     * parameters; a null stitchId is passed through unchanged.
     */
    fun createOfflineUrlRequest(sequenceId: String, stitchId: String?) =
        OfflineUrlRequest(
            sequenceId,
            stitchId,
            audioBalance,
            isShowCountdown,
            isShowOverlay,
            isDisplayEnglishNames,
            isDisplaySanskritNames,
            isShowSubtitles,
            isMirrorVideo,
            videoQualityId)

    /**
     * stitchId is sent as the playlistId and urlOffset as the video offset time; the network and
     * Cast flags are sampled at the moment of the call.
     */
    fun createPlaybackUrlRequest(player: MediaPlayer, sequence: Sequence, stitchId: String?, urlOffset: Duration) =
        PlaybackUrlRequest(
            sequenceId = sequence.id,
            playlistId = stitchId,
            videoOffsetTime = urlOffset,
            audioBalance = audioBalance,
            includeCountdown = isShowCountdown,
            includeOverlay = isShowOverlay,
            includePoseNames = isDisplayEnglishNames,
            includeSanskritNames = isDisplaySanskritNames,
            includeClosedCaptions = isShowSubtitles,
            mirrorVideo = isMirrorVideo,
            videoQualityId = videoQualityId,
            cellularConnection = Network.isNetworkActive(),
            chromecast = Cast.isConnected(),
            // There is no AirPlay on Android.
            airplay = false)

    /**
     * Each preference below follows one pattern: the getter returns the stored value, or a default
     * when UserPrefs returns null, and the setter stores the new value under the same key.
     */
    var audioBalance: Double
        get() = UserPrefs.getDouble(Key.AudioBalance) ?: manifest.defaultAudioBalance
        set(value) = UserPrefs.setDouble(Key.AudioBalance, value)

    var isDisplayEnglishNames: Boolean
        get() = UserPrefs.getBoolean(Key.DisplayEnglishNames) ?: manifest.defaultDisplayEnglishNames
        set(value) = UserPrefs.setBoolean(Key.DisplayEnglishNames, value)

    var isDisplaySanskritNames: Boolean
        get() = UserPrefs.getBoolean(Key.DisplaySanskritNames) ?: manifest.defaultDisplaySanskritNames
        set(value) = UserPrefs.setBoolean(Key.DisplaySanskritNames, value)

    var isKeepTimelineVisible: Boolean
        get() = UserPrefs.getBoolean(Key.KeepTimelineVisible) ?: manifest.defaultKeepTimelineVisible
        set(value) = UserPrefs.setBoolean(Key.KeepTimelineVisible, value)

    /**
     * Unlike most toggles here, mirroring falls back to a fixed false rather than a manifest
     * value.
     */
    var isMirrorVideo: Boolean
        get() = UserPrefs.getBoolean(Key.MirrorVideo) ?: false
        set(value) = UserPrefs.setBoolean(Key.MirrorVideo, value)

    var isShowCountdown: Boolean
        get() = UserPrefs.getBoolean(Key.ShowCountdown) ?: manifest.defaultShowCountdown
        set(value) = UserPrefs.setBoolean(Key.ShowCountdown, value)

    var isShowOverlay: Boolean
        get() = UserPrefs.getBoolean(Key.ShowOverlay) ?: manifest.defaultShowOverlay
        set(value) = UserPrefs.setBoolean(Key.ShowOverlay, value)

    /**
     * Falls back to a fixed true when nothing is stored, not to a manifest value.
     */
    var isShowPosesOnTimeline: Boolean
        get() = UserPrefs.getBoolean(Key.ShowPosesOnTimeline) ?: true
        set(value) = UserPrefs.setBoolean(Key.ShowPosesOnTimeline, value)

    var isShowSubtitles: Boolean
        get() = UserPrefs.getBoolean(Key.ShowSubtitles) ?: manifest.defaultShowSubtitles
        set(value) = UserPrefs.setBoolean(Key.ShowSubtitles, value)

    // The stored id is used only while the manifest still offers that quality
    var videoQualityId: Int
        get() = UserPrefs.getInt(Key.VideoQualityId)?.takeIf { qualityId ->
            manifest.videoQualities.any { it.id == qualityId }
        } ?: manifest.defaultVideoQualityId
        set(value) = UserPrefs.setInt(Key.VideoQualityId, value)
}
