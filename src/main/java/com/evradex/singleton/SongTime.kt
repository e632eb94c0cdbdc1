/*
 * Returns the playlist start time at the index a mutable IntRef holds at call time.
 */
package com.evradex.singleton

import com.evradex.Duration
import com.evradex.api.Playlist
import kotlin.jvm.internal.Ref

private class SongTime(private val playlist: Playlist?, private val index: Ref.IntRef) : () -> Duration {
    override fun invoke(): Duration {
        return getSongTime()
    }

    private fun getSongTime(): Duration {
        // A null playlist or an out-of-range index gives zero.
        return playlist?.startTimes?.getOrNull(index.element) ?: Duration.zero()
    }
}
