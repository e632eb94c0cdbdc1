/*
 * Drives sequence playback from the wall clock. play records a clock anchor and a sequence anchor,
 * and a step runs every 0.1s that sets the time to the sequence anchor plus the elapsed clock
 * time. Because the time is recomputed from the anchors, scheduling delays do not build up. About
 * every 3s, and on pause, the segment played since the anchor is posted as progress and the
 * anchors move to now. setTime pauses and then resumes so the jump is never counted as played
 * time.
 */
package com.evradex.sequence

import com.evradex.Duration
import com.evradex.api.RecordProgressRequest
import com.evradex.durationFromDouble
import com.evradex.durationFromInt
import com.evradex.now
import com.evradex.singleton.App
import com.evradex.singleton.Network

class SequenceTimer(private val controller: SequenceViewController, startTime: Duration) {
    var isPlaying: Boolean = false
        private set
    var currentTime: Duration = startTime
        private set
    var totalTimePlayed: Duration = Duration.zero()
        private set

    /**
     * These anchors are the clock and sequence times at the last play or progress report.
     */
    private var progressStartClockTime: Duration = Duration.zero()
    private var progressStartSequenceTime: Duration = Duration.zero()

    fun play() {
        progressStartClockTime = now()
        progressStartSequenceTime = currentTime
        isPlaying = true
        App.setPlaying(true)
        timerStep()
    }

    fun pause() {
        isPlaying = false
        App.setPlaying(false)
        recordProgress()
    }

    private fun recordProgress() {
        // This sums sequence time played, segment by segment.
        totalTimePlayed += currentTime - progressStartSequenceTime
        Network.post(
            RecordProgressRequest(controller.sequence.id, progressStartSequenceTime, currentTime)
        )
        progressStartClockTime = now()
        progressStartSequenceTime = currentTime
    }

    private fun timerStep() {
        if (isPlaying) {
            // For example, starting at sequence 20s with a clock of 100s, a tick at clock 103.1s
            // sets the time to 23.1s. That tick also passes the 3s mark, so the segment from 20s
            // to 23.1s is posted.
            setTimeInternal(progressStartSequenceTime + now() - progressStartClockTime, true)

            // Report progress periodically while playing
            if (now() > progressStartClockTime + durationFromInt(3)) {
                recordProgress()
            }

            // The step reschedules itself only while playing, so pause ends the loop at its next
            // tick.
            App.runAfter(durationFromDouble(.1)) {
                timerStep()
            }
        }
    }

    fun setTime(time: Duration) {
        val wasPlaying = isPlaying
        if (wasPlaying) {
            // Pausing first records progress up to the old time before the jump.
            pause()
        }
        setTimeInternal(time, false)
        if (wasPlaying) {
            // Resuming re-anchors both times at the new position.
            play()
        }
    }

    private fun setTimeInternal(time: Duration, fromTimer: Boolean) {
        currentTime = time
        controller.onTimeChanged(fromTimer)
    }
}
