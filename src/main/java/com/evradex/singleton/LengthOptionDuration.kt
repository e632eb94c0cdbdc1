/*
 * Pulls the Duration out of a duration-and-flag pair and ignores the Boolean flag.
 */
package com.evradex.singleton

import com.evradex.Duration

object LengthOptionDuration {
    fun getDuration(it: Pair<Duration, Boolean>): Duration {
        return it.first
    }
}
