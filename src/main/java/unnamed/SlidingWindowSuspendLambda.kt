/*
 * Evaluates a marker from ctx.pages() and counts it with SizeOps.count. It then calls
 * marker.process for each index from count - 1 down to 0, one suspension point per call, and
 * finally wraps h11.C of the h11.P() value. A null marker yields NullObject.value, and if a marker
 * exists but the context is Iterable, ez0.q1(ctx) is wrapped without counting. Locals are copied
 * into fields before each suspension and read back at label 2.
 */
package unnamed

class SlidingWindowSuspendLambda(arity: Int, completion: hb1) : ln7(arity, completion), pr2 {
    @JvmField var count = 0
    @JvmField var start = 0
    @JvmField var index = 0
    @JvmField var label = 0
    @JvmField var evalContext: EvalContext? = null
    @JvmField var marker: Marker? = null
    @JvmField var results: List<Any?>? = null

    override fun e(o: Any?, o1: Any?, o2: Any?): Any? {
        val ctx = o as EvalContext
        val completion = o2 as hb1
        val lambda = SlidingWindowSuspendLambda(3, completion)
        lambda.evalContext = ctx
        return lambda.p(x68.a)
    }

    override fun p(o: Any?): Any? {
        var result = o
        val ctx = evalContext
        val state = label
        val suspended = sc1.COROUTINE_SUSPENDED
        val start: Int
        val count: Int
        val results: List<Any?>?
        val marker: Marker?
        var index: Int
        if (state == 2) {
            val savedIndex = this.index
            start = this.start
            count = this.count
            results = this.results
            marker = this.marker
            id3.T(result)
            // The saved index was the one just processed, so the walk continues one below it.
            index = savedIndex - 1
        } else {
            if (state == 1) {
                marker = this.marker
                id3.T(result)
            } else if (state == 0) {
                id3.T(result)
                marker = ctx!!.pages()
                if (marker == null) {
                    return NullObject.value
                }
                if (ctx is Iterable<*>) {
                    return Wrappers.wrap(ez0.q1(ctx))
                }
                evalContext = ctx
                this.marker = marker
                label = 1
                result = SizeOps.count(marker, ctx, this)
                if (result === suspended) {
                    return suspended
                }
            } else {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            count = (result as Number).toInt()
            results = h11.P()
            start = 0
            // A count of 3 visits positions 2, 1 and 0; a count of 0 or less starts at -1 and
            // returns at once.
            index = count - 1
        }
        // Walks the indices from the last one down to 0.
        while (true) {
            if (-1 >= index) {
                return Wrappers.wrap(h11.C(results))
            }
            val position = ObjectUtil.boxed(index)
            evalContext = ctx
            this.marker = marker
            this.results = results
            this.count = count
            this.start = start
            this.index = index
            label = 2
            // The value returned by process is used only to detect suspension.
            if (marker!!.process(position, ctx, this) === suspended) {
                break
            }
            index--
        }
        return suspended
    }
}
