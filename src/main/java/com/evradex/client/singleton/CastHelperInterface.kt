package com.evradex.client.singleton

/**
 * The platform side of casting that Cast drives: the session, its media client and the device.
 */
interface CastHelperInterface {
    var eventHandler: CastEventHandler?
    val castState: CastState
    val playerState: PlayerState
    val idleReason: IdleReason
    /** Seconds into the loaded media, or null when nothing is playing or paused. */
    val playbackPosition: Double?
    val isAvailable: Boolean
    val deviceName: String?

    fun reset()
    fun play()
    fun pause()
    fun seekTo(seconds: Double?)
    fun endSession()
    fun loadInternal(load: LoadParams)
}
