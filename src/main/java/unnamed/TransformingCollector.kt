/*
 * Adapts a collector of transformed outcomes so it can receive untransformed ones. Loading and
 * failure outcomes are rebuilt with their own fields, and success values are transformed and
 * cached under key before being forwarded.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class TransformingCollector<T, R>(
    private val downstream: FlowCollector<Outcome<Supplier<R>>>,
    private val transform: Transform<T, R>,
    private val scope: TransformScope,
    private val cache: ValueCache,
    private val key: Any,
) : FlowCollector<Outcome<Supplier<T>>> {

    override suspend fun emit(value: Outcome<Supplier<T>>) {
        when (value) {

            is Outcome.Loading -> {
                downstream.emit(Outcome.Loading(value.progress, value.message))
            }

            is Outcome.Success -> {
                val transformed: Supplier<R> = transform(value.value, scope)
                // The cache is written before the emit, so it keeps the value even if the
                // downstream collector throws.
                cache.put(key, transformed)
                downstream.emit(Outcome.Success(transformed, value.report))
            }

            is Outcome.Failure -> {
                downstream.emit(Outcome.Failure(value.message, value.report))
            }
        }
    }
}
