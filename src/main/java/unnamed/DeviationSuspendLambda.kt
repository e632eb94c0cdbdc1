/*
 * Evaluates ctx.pages() through the EvalContext to a number. If a first argument is given and it
 * is not DefaultArgument.instance, it evaluates that argument too and returns NumberOps.adjust of
 * the first number with the second minus one, wrapped by Wrappers.wrapNumber. The two suspension
 * points are labels 1 and 2, and value carries the first number across the second.
 */
package unnamed

class DeviationSuspendLambda(arity: Int, completion: hb1) : ln7(arity, completion), pr2 {
    @JvmField var evalContext: EvalContext? = null
    @JvmField var args: List<*>? = null
    @JvmField var value = 0.0
    @JvmField var label = 0

    override fun e(o: Any?, o1: Any?, o2: Any?): Any? {
        val ctx = o as EvalContext
        val list = o1 as List<*>
        val completion = o2 as hb1
        val lambda = DeviationSuspendLambda(3, completion)
        lambda.evalContext = ctx
        lambda.args = list
        return lambda.p(x68.a)
    }

    override fun p(o: Any?): Any? {
        var result = o
        val ctx = evalContext
        val list = args
        val state = label
        val suspended = sc1.COROUTINE_SUSPENDED
        val number: Double
        if (state == 2) {
            number = value
            id3.T(result)
        } else {
            if (state == 1) {
                id3.T(result)
            } else if (state == 0) {
                id3.T(result)
                val first = ctx!!.pages()
                evalContext = ctx
                args = list
                label = 1
                result = ctx.evaluate(first, this)
                if (result === suspended) {
                    return suspended
                }
            } else {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val res = result as Number
            // No arguments, or a default marker, returns the first number wrapped as is.
            if (list!!.size <= 0) return Wrappers.wrapNumber(res)
            val list0 = list[0]
            if (lj3.C(list0, DefaultArgument.instance)) return Wrappers.wrapNumber(res)
            val second = list0 as Marker?
            number = res.toDouble()
            evalContext = null
            args = null
            // The fields are cleared and the number is saved, so a resumption at label 2 reads it
            // back.
            value = number
            label = 2
            result = ctx!!.evaluate(second, this)
            if (result === suspended) {
                return suspended
            }
        }
        // With a first value of 2.5 and a second of 3, this computes NumberOps.adjust(2.5, 2).
        val adjusted = NumberOps.adjust(number, (result as Number).toInt() - 1)
        return Wrappers.wrapNumber(adjusted)
    }
}
