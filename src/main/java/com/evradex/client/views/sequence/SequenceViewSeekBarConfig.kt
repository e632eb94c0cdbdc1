/*
 * Connects a SeekBar's touch callbacks to a SequenceView: a touch starts a player seek, progress
 * changes move the view unless it is scrubbing, and release seeks the player to the bar's final
 * position.
 */
package com.evradex.client.views.sequence

import android.widget.SeekBar
import com.evradex.Duration
import org.jetbrains.anko.sdk15.listeners.__SeekBar_OnSeekBarChangeListener

internal class SequenceViewSeekBarConfig(private val bar: SeekBar, private val view: SequenceView) {
    fun __SeekBar_OnSeekBarChangeListener.configureListeners() {
        onProgressChanged { _, _, fromUser ->
            if (!view.isScrubbing) {
                view.seekTo(
                    view.player.progressConverter().withProgress(bar.progress).toDuration(bar.max)
                )
            }
            // The flag is cleared only after the check above, so it affects only later callbacks.
            if (fromUser) {
                view.isScrubbing = false
            }
        }
        onStartTrackingTouch {
            view.player.beginSeek()
        }
        onStopTrackingTouch {
            view.updateTimeline()
            // Uses the same progress-to-Duration conversion as onProgressChanged, applied to the
            // final bar position.
            val duration: Duration = view.player.progressConverter().withProgress(bar.progress).toDuration(bar.max)
            view.player.seekTo(duration)
        }
    }
}
