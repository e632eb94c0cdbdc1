/*
 * Builds the call that sets a song's feedback within a given playlist.
 */
package com.evradex.client.api

import com.evradex.client.manifest

internal class SetSongFeedbackRequest(songId: String, playlistId: String, feedback: SongFeedback) : Request() {
    override val params = mapOf(
            "songId" to songId,
            "playlistId" to playlistId,
            "feedback" to feedback.toString()
    )

    override val endpoint: String
        get() = manifest.setSongFeedbackUrl
}
