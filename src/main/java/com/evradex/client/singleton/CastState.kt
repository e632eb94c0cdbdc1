/*
 * Connection stages that CastHelper derives from the framework's integer cast state.
 */
package com.evradex.client.singleton

enum class CastState {
    NO_DEVICES_AVAILABLE,
    NOT_CONNECTED,
    CONNECTING,
    CONNECTED,
}
