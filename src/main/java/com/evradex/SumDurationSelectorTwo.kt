/*
 * Maps a Duration to a new one built from its seconds via Duration.fromSeconds.
 */
package com.evradex

object SumDurationSelectorTwo : (Duration) -> Duration {
    override operator fun invoke(duration: Duration) = Duration.fromSeconds(duration.seconds)
}
