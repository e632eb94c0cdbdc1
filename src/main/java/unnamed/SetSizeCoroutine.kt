package unnamed

class SetSizeCoroutine(@JvmField val e: SizeTarget, @JvmField val width: Float, @JvmField val height: Float) {
    /**
     * Masking height's bits stops a negative height's sign extension overwriting width.
     */
    suspend operator fun invoke() {
        // Width goes into the high 32 bits, height into the low 32 bits
        e.sizeState.applySize(width.toRawBits().toLong() shl 32 or (height.toRawBits().toLong() and 0xFFFFFFFFL))
    }
}
