package unnamed

/**
 * Copies everything readable from [source] into the writer's channel through a pooled buffer,
 * reporting the running byte count to [listener] after each written chunk.
 */
internal fun bufferedCopyCoroutine(
    source: ByteSource,
    listener: ProgressListener,
    contentLength: Long?
): suspend WriterScope.() -> Unit = {
    val pool: BufferPool<ByteArray> = byteArrayPool
    val buffer = pool.borrow()
    try {
        var bytesSent = 0L
        // A zero-byte read writes and reports nothing; only a closed source ends the loop.
        while (!source.isClosedForRead()) {
            val read = source.readInto(buffer, buffer.size)
            if (read > 0) {
                val writer = channel as BufferedByteChannel
                writer.writeBuffer().write(read, buffer)
                flushIfNeeded(writer)
                bytesSent += read
                listener.onProgress(bytesSent, contentLength)
            }
        }
        val cause = source.closeCause()
        // Passes the source's close cause, if any, on to the channel.
        closeWith(channel, cause)
        // An empty body still gets a single progress report.
        if (cause == null && bytesSent == 0L) {
            listener.onProgress(bytesSent, contentLength)
        }
    } finally {
        // Also runs on failure, returning the borrowed buffer to the pool.
        pool.recycle(buffer)
    }
}
