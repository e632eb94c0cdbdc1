/*
 * Maps the first argument linearly into 0..1 over an input range, eases it, and interpolates
 * between two values.
 */
package unnamed

class EasingCurveSampler(private val easing: Easing) {
    suspend operator fun ScriptScope.invoke(evalArgs: List<ScriptValue>): Any? {
        val t = toNumber(evalArgs[0]).toFloat()
        // With fewer than five arguments the input range defaults to 0..1
        val (t0, t1) = if (evalArgs.size < 5) 0f to 1f else toNumber(evalArgs[1]).toFloat() to toNumber(evalArgs[2]).toFloat()
        val (from, to) = if (evalArgs.size < 5) evalArgs[1] to evalArgs[2] else evalArgs[3] to evalArgs[4]
        // For example, t=0.5 with t0=0 and t1=2 gives 0.25 before easing.
        return interpolate(this, from, to, easing.transform((t - t0) / (t1 - t0)))
    }
}
