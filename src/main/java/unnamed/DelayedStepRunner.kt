/*
 * Seeks the practice model to the stored duration, with the flag argument set to true.
 */
package unnamed

internal class DelayedStepRunner(
    private val model: PracticeModel,
    private val duration: Double,
) {
    suspend fun run() {
        model.seekTo(duration, true)
    }
}
