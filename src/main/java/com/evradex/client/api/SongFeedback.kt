/*
 * Three song feedback values; SetSongFeedbackRequest sends the chosen constant's name.
 */
package com.evradex.client.api

enum class SongFeedback {
    THUMBS_UP, THUMBS_DOWN, NONE
}
