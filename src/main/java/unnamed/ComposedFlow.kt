/*
 * Evaluates the mapper expression, then hands upstream, downstream, that mapped element, the
 * optional combiner and the environment to one shared tagged combiner.
 */
package unnamed

class ComposedFlow(
    private val upstream: CatchingExpression,
    private val downstream: CatchingExpression,
    private val mapper: CatchingExpression,
    private val combiner: CombineFunction?,
) : CatchingExpression() {
    override suspend fun evaluateBody(env: Environment): Any? {
        val mapped = mapper.execute(env) as Element2
        val scopedMapper = mapped
        return KEY.invoke(upstream, downstream, scopedMapper, combiner, env)
    }

    companion object {
        val KEY = TaggedCombiner(22)
    }
}
