/*
 * Builds the request for a sequence's offline video URL: each constructor option becomes one
 * string entry in params, and endpoint points at the URL taken from the shared manifest. Booleans
 * and numbers are sent in their toString form, so true becomes "true" and an audioBalance of 0.5
 * becomes "0.5".
 */
package com.evradex.client.api

import com.evradex.client.manifest

/**
 * A request for the offline video URL of a sequence.
 */
class OfflineUrlRequest(
    sequenceId: String,
    playlistId: String?,
    audioBalance: Double,
    includeCountdown: Boolean,
    includeOverlay: Boolean,
    includePoseNames: Boolean,
    includeSanskritNames: Boolean,
    includeClosedCaptions: Boolean,
    mirrorVideo: Boolean,
    videoQualityId: Int,
) : Request() {
    /**
     * playlistId is put in unconverted, so its entry holds null when no playlist is given.
     */
    override val params = mapOf(
        "sequenceId" to sequenceId,
        "playlistId" to playlistId,
        "audioBalance" to audioBalance.toString(),
        "includeCountdown" to includeCountdown.toString(),
        "includeOverlay" to includeOverlay.toString(),
        "includePoseNames" to includePoseNames.toString(),
        "includeSanskritNames" to includeSanskritNames.toString(),
        "includeClosedCaptions" to includeClosedCaptions.toString(),
        "mirrorVideo" to mirrorVideo.toString(),
        "videoQualityId" to videoQualityId.toString(),
    )
    /**
     * This is a getter, so manifest is read on each access rather than once when the request is
     * built.
     */
    override val endpoint: String
        get() = manifest.offlineUrlUrl
}
