package com.evradex.client.api

import com.evradex.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A practice as it is played: its poses and their times, the texts overlaid on the video and their
 * times, the video's addresses and shape, which playback features it supports, and the message or
 * survey shown after it. Lists that go together are paired by position; nothing here checks that
 * their lengths agree. Absent keys decode to empty values, false and null.
 */
@Serializable
data class Sequence(
    @SerialName("sequenceId")
    val id: String = "",
    @SerialName("trackerLabel")
    val name: String = "",
    val postPracticeMessage: String = "",
    val poses: List<PoseListItem> = emptyList(),
    val poseTimes: List<Duration> = emptyList(),
    val snapTimes: List<Duration> = emptyList(),
    val englishNames: List<String> = emptyList(),
    val sanskritNames: List<String> = emptyList(),
    val nameTimes: List<Duration> = emptyList(),
    val countdownValues: List<String> = emptyList(),
    val countdownTimes: List<Duration> = emptyList(),
    val overlayValues: List<Boolean> = emptyList(),
    val overlayTimes: List<Duration> = emptyList(),
    val poseNameOverlays: List<String> = emptyList(),
    val poseNameOverlayTimes: List<Duration> = emptyList(),
    val centerOverlayValues: List<String> = emptyList(),
    val centerOverlayTimes: List<Duration> = emptyList(),
    val countdownStartTimes: List<Duration> = emptyList(),
    val countdownDurations: List<Duration> = emptyList(),
    val closedCaptionTexts: List<String> = emptyList(),
    val closedCaptionTimes: List<Duration> = emptyList(),
    val imageUrl: String = "",
    val stitchedVideoUrl: String = "",
    val streamingVideoUrl: String = "",
    val visualTypeId: Int = 0,
    val videoWidthToHeight: Double? = null,
    val isPortrait: Boolean = false,
    val totalTime: Duration = Duration.zero,
    val minTimeToPostPractice: Duration? = null,
    val supportsPoseNames: Boolean = false,
    val supportsLikeAndExcludeButtons: Boolean = false,
    val supportsClosedCaptions: Boolean = false,
    val supportsCountdown: Boolean = false,
    val supportsOverlay: Boolean = false,
    val supportsMirror: Boolean = false,
    val supportsPoseTimeline: Boolean = false,
    val supportsAudioBalance: Boolean = false,
    val hasCueAudio: Boolean = false,
    val hasSoundEffects: Boolean = false,
    val hasHaptics: Boolean = false,
    val hasNarration: Boolean = false,
    val hasCastSupport: Boolean = false,
    val hasSpeedControl: Boolean = false,
    val messageResponse: MessageResponse = MessageResponse(),
) : Response
