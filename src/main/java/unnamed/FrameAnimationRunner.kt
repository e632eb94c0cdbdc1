/*
 * Drives the owning frame's scale and offset animations: one step snaps scale to 1, one resets the
 * offset to zero and clears the animating flag, and the others stop a running animation.
 */
package unnamed

internal class FrameAnimationRunner(private val owner: AnimatedFrame) {
    suspend fun run() {
        owner.scaleAnimation.snapTo(1f)
    }

    suspend fun runDelayed() {
        owner.offsetAnimation.snapTo(PackedOffset(0L))
        owner.setOffset(PackedOffset(0L))
        owner.isAnimating.value = false
    }

    suspend fun runStart() {
        owner.offsetAnimation.stop()
    }

    suspend fun runEnd() {
        owner.scaleAnimation.stop()
    }

    suspend fun runCancel() {
        owner.scaleAnimation.stop()
    }
}
