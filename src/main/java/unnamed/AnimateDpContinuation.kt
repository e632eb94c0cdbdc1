/*
 * Moves an animated value to a target when it differs from the current one. When snap is false it
 * calls f directly; otherwise it picks a spec from the holder or from the interaction implied by
 * the current value, and calls a with it.
 */
package unnamed

internal class AnimateDpContinuation(
    private val animatable: uk<my1, *>,
    private val targetValue: my1,
    private val snap: Boolean,
    spec: kj3?,
    private val holder: fi3?,
) : suspend (rc1) -> Unit {

    override suspend fun invoke(scope: rc1) {
        // Nothing happens when the current value already equals the target, so repeated calls with
        // the same target do no work.
        if (animatable.e.value != targetValue) {
            if (!snap) {
                animatable.f(targetValue)
            } else {
                // Interaction implied by the current target value
                val from: fi3? = when (animatable.e.value) {
                    my1(0.0f) -> z36(0L)
                    my1(0.0f) -> s23()
                    my1(0.0f) -> yl2()
                    else -> null
                }
                // A non-null holder wins over the inferred interaction, and a holder of any other
                // type gives no spec.
                val animationSpec: u38? = if (holder != null) {
                    if (holder is z36 || holder is a02 || holder is s23 || holder is yl2) m52.a else null
                } else if (from != null) {
                    if (from is z36 || from is a02) {
                        m52.b
                    } else if (from is s23) {
                        m52.c
                    } else if (from is yl2) {
                        m52.b
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Without a spec this falls back to f, the same path taken when snap is false.
                if (animationSpec != null) {
                    animatable.a(targetValue, animationSpec)
                } else {
                    animatable.f(targetValue)
                }
            }
        }
    }
}
