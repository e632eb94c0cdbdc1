/*
 * Animates the value by variant: 0 goes to 0 with the default spec, 1 goes to 1 with enterSpec,
 * and any other value goes to 1 with alternateEnterSpec.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class AnimationSequence(
    val animatable: AnimatedValue<Float>,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> animatable.animateTo(0f)
            1 -> animatable.animateTo(1f, AnimationSpecs.enterSpec)
            else -> animatable.animateTo(1f, AnimationSpecs.alternateEnterSpec)
        }
    }
}
