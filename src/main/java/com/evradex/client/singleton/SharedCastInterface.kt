package com.evradex.client.singleton

/**
 * What the screens use of casting, through Cast.
 */
interface SharedCastInterface {
    val currentDevice: String?
    var eventHandler: CastEventHandler?
    val castState: CastState
    val playerState: PlayerState
    /** Seconds into the cast media, or null when nothing is playing or paused. */
    val progress: Double?

    fun disconnect()
    fun play()
    fun pause()
    fun seek(position: Double?)
}
