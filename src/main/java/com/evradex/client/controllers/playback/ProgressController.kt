package com.evradex.client.controllers.playback

import com.evradex.Duration
import com.evradex.client.LogEmitter
import com.evradex.client.api.RecordPracticeFinishedRequest
import com.evradex.client.api.RecordPracticeStartedRequest
import com.evradex.client.api.RecordProgressRequest
import com.evradex.client.api.Sequence
import com.evradex.client.currentClockTime
import com.evradex.client.singleton.Network
import com.evradex.client.singleton.Trackers
import com.evradex.fromMinutes

/**
 * Records and tracks practice progress for one sequence playback.
 */
class ProgressController(
    private val sequence: Sequence,
    private val getCurrentSequenceTime: () -> Duration,
    private val isOffline: Boolean,
) : LogEmitter {

    private val startClockTime: Duration = currentClockTime()
    private var lastUpdateTime: Duration = currentClockTime()
    /**
     * The callback is already invoked during construction, so it must return a valid position
     * before this controller exists.
     */
    private var lastSequenceTime: Duration = getSequenceTimeSeconds()
    private var practicedDuration = Duration.zero
    private var finished = false

    init {
        // Creating the controller records the start right away, so create it only when playback
        // really begins.
        Network.sendRequest(
            RecordPracticeStartedRequest(
            sequence.id, getSequenceTimeSeconds(), offline = isOffline))
        logEvent("practice_started", mapOf("sequenceId" to sequence.id))
    }

    // Current playback position in the sequence
    private fun getSequenceTimeSeconds() = getCurrentSequenceTime()

    /**
     * Banked time plus the span since the last update. Example: 300s banked, last update at 600s,
     * now at 660s gives 360s. Seeking backwards makes the span negative.
     */
    fun getElapsedTime() = practicedDuration + getSequenceTimeSeconds() - lastSequenceTime

    fun finish() {
        // Finishing is reported once; later calls do nothing.
        if (finished) return
        finished = true

        // Cap the elapsed time at the sequence duration.
        val elapsedTime = getElapsedTime()
        // The last entry of poseTimes serves as the sequence length.
        val sequenceDuration = sequence.poseTimes.last()
        val finalTime = minOf(sequenceDuration, elapsedTime)

        // An empty practice is not sent to the trackers; the server is always told that the practice finished.
        if (finalTime > Duration.zero) {
            Trackers.savePractice(sequence.name, startClockTime, finalTime)
        }
        Network.sendRequest(RecordPracticeFinishedRequest(sequence.id, offline = isOffline))
    }

    fun updateProgress(sequenceTime: Duration = getSequenceTimeSeconds()) {
        practicedDuration += getSequenceTimeSeconds() - lastSequenceTime
        Network.sendRequest(RecordProgressRequest(
            sequence.id, lastSequenceTime, getSequenceTimeSeconds(), offline = isOffline))
        // This restarts the two-minute window used by checkStalled.
        lastUpdateTime = currentClockTime()
        lastSequenceTime = sequenceTime
    }

    // Sends a progress update if none was sent for a while.
    fun checkStalled() {
        // Example: if the last update was at clock 100s, the first check after 220s sends an
        // update.
        if (currentClockTime() > lastUpdateTime + fromMinutes(2)) {
            updateProgress()
        }
    }
}
