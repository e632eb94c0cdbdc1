/*
 * Decides whether a pointer gesture is a horizontal swipe on a challenge card. The press's x
 * coordinate is unpacked from the low 32 bits. If it lies outside the min–max range, the x and y
 * parts of later changes are summed until horizontal movement dominates and passes ±100.
 */
package unnamed

import com.evradex.client.api.ChallengeCard
import kotlin.math.abs

class ChallengeSwipeLambda(
    val card: ChallengeCard?,
    val onSwipeRight: () -> Unit,
    val onSwipeLeft: () -> Unit,
    val minValue: s15<Float>,
    val maxValue: s15<Float>,
) {

    suspend operator fun invoke(scope: qn7) {
        val pressedChange = wo7.b(scope)
        val packedX = pressedChange.c
        val x = java.lang.Float.intBitsToFloat(
            (packedX and 0xFFFFFFFFL).toInt(),
        )

        // a press that starts inside the range is not treated as a swipe
        if (!(x <= maxValue.value && minValue.value <= x)) {
            var totalX = 0f
            var totalY = 0f

            while (true) {
                val currentEvent = scope.b(xw5.Initial)

                val firstChange = ez0.a1(currentEvent.a)
                // The gesture ends with no callback when no change is present or its d flag is
                // false.
                if (firstChange == null || !firstChange.d) {
                    return
                }

                val packed = qj7.X(firstChange, false)
                val bitsX = (packed and 0xFFFFFFFFL).toInt()
                val bitsY = (packed shr 32).toInt()

                totalX += java.lang.Float.intBitsToFloat(bitsX)
                totalY += java.lang.Float.intBitsToFloat(bitsY)

                if (abs(totalX) > abs(totalY)) {
                    // For example, deltas summing to totalX 120 and totalY 30 break out and call
                    // onSwipeRight only if a card exists, while totalX -120 calls onSwipeLeft at
                    // once.
                    if (totalX > 100f) {
                        break
                    }
                    if (totalX < -100f) {
                        onSwipeLeft()
                        return
                    }
                }
            }

            if (card != null) {
                onSwipeRight()
            }
        }
    }
}
