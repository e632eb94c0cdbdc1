/*
 * Adapts values before they reach a downstream collector, with mode choosing how. Mode 0 unwraps a
 * result state, mode 1 filters pairs, and any other mode maps a pair to its state's sequence
 * lengths.
 */
package unnamed

class DataStoreTransform(
    val flowCollector: FlowCollector<Any?>,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.mode) {
            0 -> {
                // A Failure rethrows its error into the flow, and only a SuccessResult reaches
                // downstream.
                when (val state = value as ResultValue) {
                    is Failure -> throw state.error
                    is SuccessResult -> this.flowCollector.emit(state.value)
                    is EmptyResult, is ErrorResult -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            1 -> {
                val pair = value as Pair<*, *>
                val state = pair.first as ValidationState
                if (!(pair.second as Boolean) && state.isValid) {
                    this.flowCollector.emit(pair)
                }
            }
            else -> {
                val (state, _) = value as Pair<ValidationState, *>
                this.flowCollector.emit(state.sequenceLengths)
            }
        }
    }
}
