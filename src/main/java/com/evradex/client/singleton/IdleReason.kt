package com.evradex.client.singleton

/**
 * NOT_IDLE also covers a missing client or media status.
 */
actual enum class IdleReason {
    CANCELLED,
    INTERRUPTED,
    FINISHED,
    ERROR,
    NOT_IDLE,
}
