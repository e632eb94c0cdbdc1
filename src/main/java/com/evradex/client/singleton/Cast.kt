/*
 * Cast forwards state and playback controls to CastHelper and remembers the last seen cast and
 * player states, so its two change callbacks notify the event handler only on real changes. A load
 * request waits in pendingLoadParams until loadWhenConnected's condition holds, and each state
 * change retries it. A player that goes idle with FINISHED or ERROR ends the session.
 */
package com.evradex.client.singleton

import com.evradex.pairSetOf

@Suppress("NAME_SHADOWING")
object Cast : SharedCastInterface {
    val instance get() = this

    private val helper = CastHelper

    override val currentDevice: String?
        get() = helper.deviceName

    private var pendingLoadParams: LoadParams? = null
    private var lastPlayerState: PlayerState? = null
    /**
     * Starts at the state seen when the object first initializes, so the first callback compares
     * against that state.
     */
    private var lastCastState: CastState = castState
    fun isConnected(): Boolean = castState in pairSetOf(CastState.CONNECTING, CastState.CONNECTED)
    /**
     * For example, CONNECTED to NOT_CONNECTED counts as a loss, while CONNECTING to CONNECTED
     * counts as neither a loss nor a gain.
     */
    fun isConnectionLost(old: CastState, new: CastState) = old in pairSetOf(
        CastState.CONNECTING,
        CastState.CONNECTED
    ) && new in pairSetOf(CastState.NO_DEVICES_AVAILABLE, CastState.NOT_CONNECTED)

    fun isConnectionGained(old: CastState, new: CastState) = old in pairSetOf(
        CastState.NO_DEVICES_AVAILABLE,
        CastState.NOT_CONNECTED
    ) && new in pairSetOf(CastState.CONNECTING, CastState.CONNECTED)

    override var eventHandler: CastEventHandler?
        get() = helper.eventHandler
        set(value) {
            helper.eventHandler = value
        }

    fun loadWhenConnected(loadParams: LoadParams) {
        // Cleared first so that a retry that loads drops the request, while a retry that cannot
        // load stores it again.
        pendingLoadParams = null
        if (castState == CastState.CONNECTED && !CastHelper.isAvailable) {
            CastHelper.loadInternal(loadParams)
        } else {
            pendingLoadParams = loadParams
        }
    }

    fun onCastStateChanged() {
        if (castState != lastCastState) {
            eventHandler?.onCastStateChanged(lastCastState, castState)
            // Updated before the retry, so a nested state callback does not report the same change
            // twice.
            lastCastState = castState
            pendingLoadParams?.let { loadWhenConnected(it) }
        }
    }

    fun onPlayerStateChanged() {
        if (playerState != lastPlayerState) {
            lastPlayerState = playerState
            if (CastHelper.idleReason in pairSetOf(IdleReason.FINISHED, IdleReason.ERROR)) {
                // The session ends before the handler hears of the new player state.
                disconnect()
            }
            eventHandler?.onPlayerStateChanged()
            pendingLoadParams?.let { loadWhenConnected(it) }
        }
    }

    override val castState get() = helper.castState
    override val playerState get() = helper.playerState
    override val progress get() = helper.playbackPosition
    override fun disconnect() = helper.endSession()
    override fun play() = helper.play()
    override fun pause() = helper.pause()
    override fun seek(position: Double?) = helper.seekTo(position)
}
