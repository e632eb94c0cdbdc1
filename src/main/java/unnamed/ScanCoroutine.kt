package unnamed

internal class ScanCoroutine(
    private val owner: MutableSetView,
    private val sink: ArraySetIterator,
) {
    suspend fun scan(scope: YieldScope) {
        var index = owner.table.head
        val links = owner.table.links
        // Walks the chain from head until Int.MAX_VALUE, which ends it, so a head of that value
        // emits nothing.
        while (index != Int.MAX_VALUE) {
            // the next index is packed into the bits above bit 31 of the link
            val next = ((links[index] shr 31) and 2147483647L).toInt()
            sink.slot = index
            scope.emit(owner.table.items[index])
            index = next
        }
    }
}
