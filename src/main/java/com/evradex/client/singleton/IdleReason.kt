/*
 * Reasons the remote player went idle, with NOT_IDLE when none applies.
 */
package com.evradex.client.singleton

enum class IdleReason {
    CANCELLED,
    INTERRUPTED,
    FINISHED,
    ERROR,
    NOT_IDLE,
}
