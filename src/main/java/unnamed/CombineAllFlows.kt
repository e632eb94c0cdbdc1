/*
 * Evaluates a list of expressions in order against one environment and returns their results
 * joined into a single value. Invoking builds a copy bound to the environment and runs it, leaving
 * the template's own environment unset.
 */
package unnamed

import java.util.ArrayList

internal class CombineAllFlows(
    private val flows: ArrayList<Any?>,
) {
    private var environment: Environment? = null

    suspend operator fun invoke(
        env: Any?,
    ): Any? {
        val instance = create(env)
        return instance.run(Unit)
    }

    fun create(
        env: Any?,
    ): CombineAllFlows {
        val instance = CombineAllFlows(flows)
        instance.environment = env as Environment?
        return instance
    }

    suspend fun run(o: Any?): Any? {
        // Fails with a cast error if create was given null.
        val env = environment as Environment
        val results = ArrayList<Any?>(flows.size)
        val count = flows.size
        var i = 0
        while (true) {
            if (i >= count) break
            val flow = flows[i] as CatchingExpression
            val value = flow.execute(env)
            results.add(value)
            i++
        }
        val joined = Values.of(CollectionUtils.join(results, "", null, null, null, 62))
        return joined
    }
}
