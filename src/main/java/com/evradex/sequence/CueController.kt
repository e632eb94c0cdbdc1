/*
 * Plays the audio cue assigned to each start time, kept in step with the sequence time. A cue is
 * reloaded and seeked whenever playback moves into a new cue or the time is set by something other
 * than the timer. isPlaying is remembered so a reload resumes playback only if it was already
 * playing.
 */
package com.evradex.sequence

import com.evradex.Duration
import com.evradex.floorIndex
import com.evradex.singleton.App
import com.evradex.singleton.SequenceLoader
import com.evradex.singleton.UserPrefs
import com.evradex.widget.AudioPlayer

class CueController(
    private val cues: List<String>,
    private val startTimes: List<Duration>
) : SequenceViewController.Controller() {
    private val player = AudioPlayer(SequenceLoader.fileStore())

    private var isPlaying = false
    private var index = -1

    /**
     * The stored preference is read first, falling back to the app default, and setting it also
     * applies it to the player.
     */
    var volume: Double
        get() = UserPrefs.getDouble("cueVolume") ?: App.defaults().cueVolume()
        set(value) {
            player.setVolume(value)
            UserPrefs.setDouble("cueVolume", value)
        }

    init {
        player.setVolume(volume)
    }

    override fun canPlayAtTime(time: Duration): Boolean {
        // This reports whether the cue file for the current time is present.
        return SequenceLoader.hasFile(cues[floorIndex(startTimes, time)], SequenceLoader.FileType.CUE)
    }

    override fun onTimeChanged(time: Duration, fromTimer: Boolean) {
        val newIndex = floorIndex(startTimes, time)
        // Timer ticks within the same cue are ignored so playback continues, while manual seeks
        // always reload and reposition.
        if (index != newIndex || !fromTimer) {
            index = newIndex
            player.pause()
            player.load(cues[index])
            // This seeks to the offset within the cue, for example 7s when the cue starts at 5s
            // and the time is 12s.
            player.seekTo(time - startTimes[newIndex])
            if (isPlaying) {
                player.play()
            }
        }
    }

    override fun onPlay() {
        isPlaying = true
        player.play()
    }

    override fun onPause() {
        isPlaying = false
        player.pause()
    }

    /**
     * The player is released here and is not reloaded afterwards.
     */
    override fun onExit() {
        player.pause()
        player.release()
    }
}
