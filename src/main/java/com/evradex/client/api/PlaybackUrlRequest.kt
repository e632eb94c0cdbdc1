/*
 * Builds the playback url request: fourteen constructor options become string parameters sent to
 * the url the manifest supplies.
 */
package com.evradex.client.api

import com.evradex.Duration
import com.evradex.client.manifest

class PlaybackUrlRequest(
  sequenceId: String,
  playlistId: String?,
  videoOffsetTime: Duration,
  audioBalance: Double,
  includeCountdown: Boolean,
  includeOverlay: Boolean,
  includePoseNames: Boolean,
  includeSanskritNames: Boolean,
  includeClosedCaptions: Boolean,
  mirrorVideo: Boolean,
  videoQualityId: Int,
  cellularConnection: Boolean,
  chromecast: Boolean,
  airplay: Boolean
) : Request() {
  /**
   * Read from the manifest on each access rather than stored, so a changed manifest changes the
   * target.
   */
  override val endpoint: String
    get() = manifest.playbackUrlUrl

  /**
   * Built once at construction; booleans become "true" or "false", the offset is sent as its
   * seconds value, and playlistId stays null when absent, so how a null is sent is left to
   * Request.
   */
  override val params: Map<String, String?> = mapOf(
    "sequenceId" to sequenceId,
    "playlistId" to playlistId,
    "videoOffsetTime" to videoOffsetTime.seconds.toString(),
    "audioBalance" to audioBalance.toString(),
    "includeCountdown" to includeCountdown.toString(),
    "includeOverlay" to includeOverlay.toString(),
    "includePoseNames" to includePoseNames.toString(),
    "includeSanskritNames" to includeSanskritNames.toString(),
    "includeClosedCaptions" to includeClosedCaptions.toString(),
    "mirrorVideo" to mirrorVideo.toString(),
    "videoQualityId" to videoQualityId.toString(),
    "cellularConnection" to cellularConnection.toString(),
    "chromecast" to chromecast.toString(),
    "airplay" to airplay.toString()
  )
}
