/*
 * Evaluates a list of playback items to numbers and hands them to PlaybackFlowUtils.smoothFlow,
 * either over the whole timeline or, when a second input exists, over the segment found at a start
 * position.
 */
package unnamed

class PlaybackFlowLambda(
    private val config: PlaybackConfig,
    private val smooth: Boolean,
    private val repeat: Boolean
) : suspend (PlaybackRunner, List<*>) -> PlaybackItem {

    override suspend fun invoke(
        runner: PlaybackRunner,
        inputs: List<*>
    ): PlaybackItem {
        @Suppress("UNCHECKED_CAST")
        val items = inputs[0] as List<PlaybackItem>
        val output = ArrayList<Number>(items.size)
        val total = items.size
        for (index in 0 until total) {
            // Each item must evaluate to a Number, or the cast throws.
            output.add(runner.evaluate(items[index]) as Number)
        }
        val pending = inputs.getOrNull(1) as PlaybackItem?
        // Without a value for the second input, start from the timeline's duration in seconds
        val start: Number = pending?.let { runner.evaluate(it) as Number? }
            ?: (toMillis(runner.timeline().duration()) / 1000.0f)
        // With a single input, start is not used and the full timeline is smoothed.
        if (inputs.size < 2) {
            return PlaybackFlowUtils.smoothFlow(runner, config, output, runner.timeline(), smooth, repeat)
        }
        // The segment at start seconds is smoothed in the callback, and atPosition's result is
        // cast to PlaybackItem.
        return runner.timeline().atPosition(start.toFloat()) { segment ->
            PlaybackFlowUtils.smoothFlow(runner, config, output, segment, smooth, repeat)
        } as PlaybackItem
    }
}
