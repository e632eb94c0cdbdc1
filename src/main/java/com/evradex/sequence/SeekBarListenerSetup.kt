/*
 * Wires a seek bar's callbacks to a SequenceViewController, reading the bar's own progress rather
 * than the callback arguments. While the cue controller is not paused, progress changes refresh
 * the current-time label, and the second handler logs a timeline_pan event and then seeks the cue
 * controller to the same computed time.
 */
package com.evradex.sequence

import android.widget.SeekBar
import com.evradex.singleton.Logger
import org.jetbrains.anko.sdk15.listeners.__SeekBar_OnSeekBarChangeListener

internal class SeekBarListenerSetup(
        private val seekBar: SeekBar,
        private val controller: SequenceViewController
) : (__SeekBar_OnSeekBarChangeListener) -> Unit {
    override fun invoke(receiver: __SeekBar_OnSeekBarChangeListener) {
        receiver.onProgressChanged { _, _, _ ->
            val progress = seekBar.progress
            // While paused, the label is left as it is.
            if (!controller.cueController.paused) {
                controller.updateCurrentTimeLabel(controller.progress.getCurrentCueTime(progress).div(seekBar.max))
            }
        }
        receiver.a {
            val progress = seekBar.progress
            if (!controller.cueController.paused) {
                // This is the same computation as the label update, so the logged time always
                // matches the seek target.
                val time = controller.progress.getCurrentCueTime(progress).div(seekBar.max)
                Logger.logEvent("timeline_pan", mapOf(
                        "sequenceId" to controller.sequence.value,
                        "sequenceTime" to time
                ))
                controller.cueController.seekToCue(time)
            }
        }
    }
}
