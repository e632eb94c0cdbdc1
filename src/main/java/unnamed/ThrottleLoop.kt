/*
 * Polls the tracker's source until cancelled, turning analyzer amplitude into a smoothed level for
 * the meter and marking starts, pauses and stops. It returns at once if any input is null or the
 * caseId and keyB pair already has samples. Each poll waits POLL_INTERVAL, or IDLE_POLL_INTERVAL
 * once elapsed passes IDLE_TIMEOUT, and finally stops the meter however the loop ends.
 */
package unnamed

import kotlinx.coroutines.delay

class ThrottleLoop(
    val levelMeter: LevelMeter?,
    val caseId: Int?,
    val keyB: Int?,
    val session: PlaybackSession,
    val store: SettingsStore,
) {
    suspend fun runLoop() {
        val meter = levelMeter ?: return
        val target = caseId ?: return
        val other = keyB ?: return
        val tracker = session.engine.tracker()
        if (tracker.sampleCache().get(CacheKey(target, other))?.samples.orEmpty().isNotEmpty()) return
        if (tracker.hasSamples(target, other)) return
        try {
            var quietTime = RESTART_GAP
            var lastDuration: Duration? = null
            var level = 0.0f
            var elapsed = Duration.ZERO
            var peak = 0.04f
            var speaking = false
            while (true) {
                val source = tracker.source
                var next = if (source != null) Duration(source.length()) else null
                // A duration counts only while the tracker's current match is this pair.
                if (next == null || tracker.current != AnimationMatch(target, other, null)) {
                    next = null
                }
                // changed needs a positive duration unlike the previous poll's, and elapsed counts
                // the time since.
                val changed = next != null && next > Duration.ZERO && next != lastDuration
                if (changed) {
                    elapsed = Duration.ZERO
                } else {
                    elapsed += POLL_INTERVAL
                }
                // Only a fresh, matching duration lets the analyzer's amplitude drive the level.
                val amplitude: Float? = if (changed) {
                    tracker.source?.let { latest ->
                        latest.analyzer?.takeIf { latest.analyzing }?.amplitude?.takeIf { it >= 0.0f }
                    }
                } else {
                    null
                }
                if (amplitude != null) {
                    // peak decays 0.3% per poll but stays at or above 0.04 and amplitude:
                    // amplitude 0.02 with peak 0.05 gives peak 0.04985 and normalized about 0.4.
                    peak = maxOf(0.997f * peak, maxOf(amplitude, 0.04f))
                    val normalized = (amplitude / peak).coerceIn(0.0f, 1.0f)
                    // Level closes 80% of the gap when rising but only 30% when falling, so 0
                    // toward 0.4 gives 0.32.
                    level = (normalized - level) * (if (normalized > level) 0.8f else 0.3f) + level
                    meter.update(level, store.value)
                    if (level > 0.25f) {
                        if (!speaking) {
                            // quietTime starts at RESTART_GAP, so the first burst marks a start.
                            if (quietTime >= RESTART_GAP) {
                                meter.markStart(store.value)
                            }
                            speaking = true
                        }
                        quietTime = Duration.ZERO
                    } else {
                        quietTime += POLL_INTERVAL
                        speaking = false
                    }
                } else if (changed) {
                    meter.updateDuration(next!!, store.value)
                } else {
                    val position = store.value
                    // A pause is recorded only once, after a start and before any pause or resume.
                    if (meter.startPosition != Duration.ZERO &&
                        meter.pausePosition == Duration.ZERO &&
                        meter.resumePosition == Duration.ZERO
                    ) {
                        meter.pausePosition = position
                        meter.onPaused()
                    }
                }
                if (!meter.isPaused() && elapsed > IDLE_TIMEOUT) {
                    meter.stop(store.value)
                }
                delay((if (elapsed > IDLE_TIMEOUT) IDLE_POLL_INTERVAL else POLL_INTERVAL).toMillis())
                lastDuration = next
            }
        } finally {
            meter.stop(store.value)
        }
    }
}
