/*
 * Seeks the playback controller to start plus amount, passing true.
 */
package unnamed

internal suspend fun PlaybackController.delayedRangeUpdate(start: Double, amount: Double) {
    seekTo((start + amount), true)
}
