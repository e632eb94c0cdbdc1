/*
 * Holds one practice history entry as a serializable record. Both Duration fields are encoded
 * through DurationSerializer rather than a default encoder.
 */
package com.evradex.client.api

import com.evradex.Duration
import com.evradex.DurationSerializer
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty JSON object decodes to empty strings and lists, false
 * flags, zero durations, 0.0 progress and AppType.ORIGINAL.
 */
@Serializable
data class HistoryItem(
  val sequenceId: String = "",
  val poseListItems: List<PoseListItem> = emptyList(),
  val displayStart: Boolean = false,
  val displaySave: Boolean = false,
  val songs: List<Song> = emptyList(),
  val primaryText: String = "",
  val date: String = "",
  @Serializable(DurationSerializer::class)
  val timestamp: Duration = Duration.zero,
  val practiceId: String = "",
  val appType: AppType = AppType.ORIGINAL,
  val settingTexts: List<String> = emptyList(),
  @Serializable(DurationSerializer::class)
  val totalTime: Duration = Duration.zero,
  val proportionCompleted: Double = 0.0
) : Response
