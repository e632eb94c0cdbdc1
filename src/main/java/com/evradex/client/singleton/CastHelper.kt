/*
 * Puts the Google Cast framework behind CastHelperInterface. It turns remote media client commands
 * and integer states into the app's CastState, PlayerState and IdleReason values. Each command
 * looks up the current cast session and its remote media client again, so it does nothing when no
 * session exists. The object adds itself as a cast state listener when castContext is set up. On
 * each cast state change it also registers as a callback on the current media client, and forwards
 * both kinds of event to Cast. Loading starts autoplay and seeks to the requested start time once
 * the load succeeds.
 */
package com.evradex.client.singleton

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.math.roundToLong

object CastHelper : RemoteMediaClient.Callback(), CastHelperInterface, CastStateListener {
    val instance get() = this

    /**
     * The client is read again from the current session on every call, so it is null whenever no
     * cast session is active, and callers treat null as a no-op.
     */
    private fun remoteMediaClient(): RemoteMediaClient? {
        return currentSession()?.remoteMediaClient
    }

    private fun currentSession(): CastSession? {
        return sessionManager().currentCastSession
    }

    private fun sessionManager(): SessionManager {
        return castContext.sessionManager
    }

    /**
     * The listener is added while the object's fields are first set up, so cast state changes
     * reach onCastStateChanged from then on.
     */
    private val castContext = CastContext.getSharedInstance(activity).apply {
        addCastStateListener(this@CastHelper)
    }

    override fun reset() {
    }

    override fun play() {
        remoteMediaClient()?.play()
    }

    override fun pause() {
        remoteMediaClient()?.pause()
    }

    override var eventHandler: CastEventHandler? = null

    /**
     * Seconds become whole milliseconds, for example 12.3456 gives 12345.6, which rounds to 12346
     * ms. A null argument returns without seeking.
     */
    override fun seekTo(seconds: Double?) {
        val seconds = seconds ?: return
        remoteMediaClient()?.seek(MediaSeekOptions.Builder().setPosition(seconds.times(1000.0).roundToLong()).build())
    }

    override fun endSession() {
        // Passing true stops casting on the receiver as well as ending the session.
        sessionManager().endCurrentSession(true)
    }

    /**
     * This runs on each cast state change and registers with whichever client the current session
     * has at that moment. It does nothing if there is no client.
     */
    override fun onCastStateChanged(state: Int) {
        // Listen for status updates from the current session's media client
        remoteMediaClient()?.registerCallback(this)
        Cast.onCastStateChanged()
    }

    /**
     * Media status updates from the registered client are forwarded as player state changes.
     */
    override fun onStatusUpdated() {
        Cast.onPlayerStateChanged()
    }

    /**
     * No client or no media status maps to NOT_IDLE. Any code outside the listed constants throws
     * IllegalStateException through error().
     */
    override val idleReason: IdleReason
        get() = when (val reason = remoteMediaClient()?.mediaStatus?.idleReason) {
            MediaStatus.IDLE_REASON_CANCELED -> IdleReason.CANCELLED
            MediaStatus.IDLE_REASON_INTERRUPTED -> IdleReason.INTERRUPTED
            MediaStatus.IDLE_REASON_FINISHED -> IdleReason.FINISHED
            MediaStatus.IDLE_REASON_ERROR -> IdleReason.ERROR
            MediaStatus.IDLE_REASON_NONE, null -> IdleReason.NOT_IDLE
            else -> error("IdleReason is an unrecognized int: $reason")
        }

    /**
     * Literal 0 and a missing client both give NO_PLAYER. Loading and buffering both map to
     * BUFFERING, and any other code throws.
     */
    override val playerState: PlayerState
        get() = when (val state = remoteMediaClient()?.playerState) {
            0, null -> PlayerState.NO_PLAYER
            MediaStatus.PLAYER_STATE_IDLE -> PlayerState.NO_MEDIA
            MediaStatus.PLAYER_STATE_BUFFERING -> PlayerState.BUFFERING
            MediaStatus.PLAYER_STATE_LOADING -> PlayerState.BUFFERING
            MediaStatus.PLAYER_STATE_PAUSED -> PlayerState.PAUSED
            MediaStatus.PLAYER_STATE_PLAYING -> PlayerState.PLAYING
            else -> error("PlayerState is an unrecognized int: $state")
        }

    /**
     * A position exists only while playing or paused; for example, an approximate 90500 ms becomes
     * 90.5 seconds. Reading playerState here can throw on an unrecognized code.
     */
    override val playbackPosition: Double?
        get() = when (playerState) {
            PlayerState.PLAYING,
            PlayerState.PAUSED,
            -> remoteMediaClient()?.approximateStreamPosition?.toDouble()?.div(1000)
            PlayerState.BUFFERING,
            PlayerState.NO_MEDIA,
            PlayerState.NO_PLAYER,
            -> null
        }

    override val isAvailable: Boolean
        get() = false

    /**
     * Loads a buffered MP4 item from videoUrl with autoplay. The start time is applied by a
     * separate seek only after the result reports success, so a failed load leaves the position
     * alone.
     */
    override fun loadInternal(load: LoadParams) {
        remoteMediaClient()?.load(
            MediaLoadRequestData.Builder()
                .setMediaInfo(
                    MediaInfo.Builder(load.videoUrl)
                        .setContentType("video/mp4")
                        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                        .build(),
                )
                .setAutoplay(true)
                .build(),
        )?.setResultCallback { loadResult: RemoteMediaClient.MediaChannelResult ->
            if (loadResult.status.isSuccess) {
                seekTo(load.playbackStartTime.seconds)
            }
        }
    }

    /**
     * Integer states 1 to 4 map in order onto CastState, and any other value throws.
     */
    override val castState: CastState
        get() = when (val state = castContext.castState) {
            1 -> CastState.NO_DEVICES_AVAILABLE
            2 -> CastState.NOT_CONNECTED
            3 -> CastState.CONNECTING
            4 -> CastState.CONNECTED
            else -> error("unrecognized castState: $state")
        }

    /**
     * Null when there is no session or no device.
     */
    override val deviceName: String?
        get() = currentSession()?.castDevice?.friendlyName
}
