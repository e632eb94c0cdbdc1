/*
 * Shows a countdown ring and a whole-seconds label for the timed segment covering the current
 * sequence time. The segment comes from the parallel startTimes and lengths lists. Each
 * onTimeChanged call picks the segment with floorIndex and fades both views in or out as the
 * segment becomes active or inactive. It then sets the ring's proportion and updates the label
 * only when the second count changes. The showCountdown preference controls visibility and the
 * active state controls alpha, so the two act independently.
 */
package com.evradex.sequence

import android.view.View
import android.widget.TextView
import com.evradex.Duration
import com.evradex.floorIndex
import com.evradex.singleton.App
import com.evradex.singleton.UserPrefs
import com.evradex.widget.CountdownView
import kotlin.math.ceil

class CountdownController(
    private val startTimes: List<Duration>,
    private val lengths: List<Duration>
) : SequenceViewController.Controller() {

    /**
     * Both views are lateinit and must be assigned before onViewLoaded or the showCountdown setter
     * runs.
     */
    lateinit var countdownView: CountdownView
    lateinit var countdownLabel: TextView
    var showCountdown: Boolean
        get() = UserPrefs.getBoolean("showCountdown") ?: App.defaults().showCountdown()
        set(value) {
            UserPrefs.setBoolean("showCountdown", value)
            countdownView.visibility = if (value) View.VISIBLE else View.INVISIBLE
            countdownLabel.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }
    private var active: Boolean = false
    /**
     * These hold the last applied state so fades and text updates happen only on changes.
     */
    private var index: Int = -1
    private var seconds: Int = -1

    override fun onViewLoaded() {
        countdownView.visibility = if (showCountdown) View.VISIBLE else View.INVISIBLE
        countdownLabel.visibility = if (showCountdown) View.VISIBLE else View.INVISIBLE
    }

    override fun onTimeChanged(time: Duration, fromTimer: Boolean) {
        if (startTimes.isEmpty()) {
            return
        }
        index = floorIndex(startTimes, time)
        // Active means the time lies in [start, start + length), so lengths needs an entry for
        // every start time.
        val nowActive = time >= startTimes[index] && time - startTimes[index] < lengths[index]
        if (active != nowActive) {
            active = nowActive
            listOf(countdownView, countdownLabel).forEach {
                it.animate().setDuration(300).alpha(if (nowActive) 1f else 0f).start()
            }
        }
        // The proportion is remaining over total: a start of 10s, length 4s and time 11s gives 1 -
        // 1/4 = 0.75.
        countdownView.setProportion(if (nowActive) {
            (1 - (time - startTimes[index]) / lengths[index])
        } else {
            0.0
        })
        // Remaining seconds round up and never drop below 1: 2.8s shows 3, and a negative
        // remainder after the segment ends shows 1.
        val maxSeconds = maxOf(ceil((startTimes[index] + lengths[index] - time).toSeconds()).toInt(), 1)
        if (seconds != maxSeconds) {
            seconds = maxSeconds
            // Counts of three digits or more use the smaller text size.
            when (maxSeconds) {
                in 0..99 -> countdownLabel.setTextSize(30f)
                else -> countdownLabel.setTextSize(24f)
            }
            countdownLabel.setText("$maxSeconds")
        }

    }
}
