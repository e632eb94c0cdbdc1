/*
 * Allows a pair if its Boolean flag is false or if App.user() reports being subscribed.
 */
package com.evradex.singleton

import com.evradex.Duration

object LengthOptionFilter {
    fun isAllowed(it: Pair<Duration, Boolean>): Boolean {
        return App.user().isSubscribed() || !it.second
    }
}
