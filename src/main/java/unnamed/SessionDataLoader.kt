/*
 * Reads data from the owner's transport: case 0 collects every emission into a collector built on
 * the owner's latest value, and any other case returns only the first value.
 */
package unnamed

class SessionDataLoader(
    private val owner: RemoteConfigUpdater,
    private val caseIndex: Int
) {
    suspend operator fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val data = owner.transport.getData()
                val c = owner.latestValue
                data.collect(LatestValueCollector(c))
                Unit
            }
            else -> {
                val data = owner.transport.getData()
                ResultUnwrapper.firstValue(data)
            }
        }
    }
}
