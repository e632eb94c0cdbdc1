/*
 * Function object turning a Playlist into its toJson text.
 */
package com.evradex.api

object RegenPlaylistResponseToJson : (Playlist) -> String {
    override fun invoke(r: Playlist): String {
        return r.toJson()
    }
}
