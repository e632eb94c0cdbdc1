/*
 * Function object that maps a Duration to its seconds as a Double.
 */
package com.evradex

object AverageSecondsSelector : (Duration) -> Double {
    override operator fun invoke(duration: Duration) = duration.seconds
}
