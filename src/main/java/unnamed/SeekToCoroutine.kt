package unnamed

import kotlin.math.abs

/**
 * Jumps close to [target] first when it lies outside the visible range and at least three items away, then animates
 * the remaining distance plus [offset].
 */
suspend fun ResultHolder.SeekToCoroutine(owner: Selector, target: Int, offset: Float, spec: ValueResolver) {
	val flow = ChallengeFlow(this, owner, 1)
	owner.scrollTracker.record(owner.positionOf(target))

	val forward = target > owner.firstIndex
	val visibleCount = flow.lastIndex() - owner.firstIndex + 1

	// Jumps only when target is off-screen in the travel direction and at least three items from
	// firstIndex.
	if ((forward && target > flow.lastIndex() || !forward && target < owner.firstIndex)
		&& abs(target - owner.firstIndex) >= 3) {
		// Lands one screen short, never moving away from target; first 10, 5 visible, target 30
		// snaps to 25.
		flow.snapTo(
			if (forward)
				maxOf(target - visibleCount, owner.firstIndex)
			else
				minOf(target + visibleCount, owner.firstIndex)
		)
	}

	// Measured after the snap, so only the remaining distance is animated.
	val distance = flow.offsetOf(target) + offset
	animate(0f, distance, spec = spec, block = AnimationStep(25, FloatHolder(), flow))
}
