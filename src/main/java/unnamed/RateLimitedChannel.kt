package unnamed

class RateLimitedChannel(
    private val delegate: BurstTracker,
) : BurstTracker {
    private val buffer = PendingByteBuffer()
    private var totalRead = 0L
    private var lastAdvanceTotal = 0L

    /**
     * Full only when the local buffer is drained and the delegate is also full.
     */
    override val isFull: Boolean
        get() = buffer.exhausted() && delegate.isFull

    override fun close(cause: Throwable?) = delegate.close(cause)

    override val cause: Throwable?
        get() = delegate.cause

    override fun snapshot(): PendingByteBuffer {
        advance()
        return buffer
    }

    // Pulls whatever the delegate has buffered into the local buffer.
    fun advance() {
        refill()
        val delta = buffer.skip(delegate.snapshot())
        totalRead += delta
    }

    // Counts the bytes taken from the local buffer since the last call.
    fun refill() {
        lastAdvanceTotal = totalRead - buffer.size + lastAdvanceTotal
        totalRead = buffer.size
    }

    override suspend fun permit(amount: Int): Boolean {
        advance()
        // The local buffer already holds enough, so the delegate is not asked.
        if (buffer.size >= amount) return true

        // New bytes are pulled in only when the delegate grants the permit.
        return if (delegate.permit(amount)) {
            advance()
            true
        } else false
    }
}
