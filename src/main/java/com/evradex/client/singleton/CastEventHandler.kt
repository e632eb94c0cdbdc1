package com.evradex.client.singleton

/**
 * Receives the changes Cast reports: a cast state transition (old state first) and any change of
 * the remote player's state.
 */
interface CastEventHandler {
    fun onCastStateChanged(old: CastState, new: CastState)

    fun onPlayerStateChanged()
}
