/*
 * Lists the states a media player can report.
 */
package com.evradex.client.singleton

enum class PlayerState {
    PLAYING,
    PAUSED,
    BUFFERING,
    NO_MEDIA,
    NO_PLAYER
}
