/*
 * Packs six suspending bodies into one class chosen by variant. Variant 0 repeats a captured block
 * and an xw5.Final wait while ou.F holds for a context. Variants 1 and 5 feed iterator elements or
 * an XmlNodeImpl's child nodes to an x07, one per suspension. Variant 2 waits until a pressed
 * pointer is released, and variant 3 feeds each non-null yq2.l() result to an x07. Variant 4
 * classifies a pointer gesture into a jc6. i copies the lambda through n and runs p from label 0;
 * label records each body's resume point.
 */
package unnamed

import java.util.concurrent.CancellationException

class MultiBranchSuspendLambda : ji6, or2 {
    @JvmField var label = 0
    @JvmField var saved: Any? = null
    @JvmField val variant: Int
    /**
     * The second constructor argument, which each variant reads as its own type: or2, hc6, kr7,
     * yq2, jc6 or XmlNode for variants 0 to 5.
     */
    @JvmField val captured: Any?
    @JvmField var extra: Any? = null

    /**
     * This three-argument form also fills extra; n uses it for variants 0, 1 and 4.
     */
    constructor(o: Any?, o1: Any?, completion: hb1, variant: Int) : super(2, completion) {
        this.variant = variant
        extra = o
        captured = o1
    }

    constructor(o: Any?, completion: hb1, variant: Int) : super(2, completion) {
        this.variant = variant
        captured = o
    }

    /**
     * Every branch builds a fresh instance through n with o as the receiver and starts it with
     * unit, so each call runs on its own copy.
     */
    override fun i(o: Any?, o1: Any?): Any? {
        val variant = this.variant
        val unit = x68.a
        when (variant) {
            0 -> {
                val scope = o as DensityDelegateScope
                return (n(o1 as hb1, scope) as MultiBranchSuspendLambda).p(unit)
            }
            1 -> {
                val scope = o as x07
                return (n(o1 as hb1, scope) as MultiBranchSuspendLambda).p(unit)
            }
            2 -> {
                val scope = o as DensityDelegateScope
                return (n(o1 as hb1, scope) as MultiBranchSuspendLambda).p(unit)
            }
            3 -> {
                val scope = o as x07
                return (n(o1 as hb1, scope) as MultiBranchSuspendLambda).p(unit)
            }
            4 -> {
                val scope = o as DensityDelegateScope
                return (n(o1 as hb1, scope) as MultiBranchSuspendLambda).p(unit)
            }
            else -> {
                val scope = o as x07
                return (n(o1 as hb1, scope) as MultiBranchSuspendLambda).p(unit)
            }
        }
    }

    /**
     * Copies variant, captured and, for variants 0, 1 and 4, extra into a new instance; variant 3
     * keeps the receiver in extra, the others keep it in saved.
     */
    override fun n(completion: hb1, value: Any?): hb1 {
        val variant = this.variant
        val o = captured
        when (variant) {
            0 -> {
                val lambda = MultiBranchSuspendLambda(extra as ic1?, o as or2?, completion, 0)
                lambda.saved = value
                return lambda
            }
            1 -> {
                val lambda = MultiBranchSuspendLambda(extra as Iterator<*>?, o as hc6?, completion, 1)
                lambda.saved = value
                return lambda
            }
            2 -> {
                val lambda = MultiBranchSuspendLambda(o as kr7?, completion, 2)
                lambda.saved = value
                return lambda
            }
            3 -> {
                val lambda = MultiBranchSuspendLambda(o as yq2?, completion, 3)
                lambda.extra = value
                return lambda
            }
            4 -> {
                val lambda = MultiBranchSuspendLambda(extra as xw5?, o as jc6?, completion, 4)
                lambda.saved = value
                return lambda
            }
            else -> {
                val lambda = MultiBranchSuspendLambda(o as XmlNode?, completion, 5)
                lambda.saved = value
                return lambda
            }
        }
    }

    override fun p(o: Any?): Any? {
        val variant = this.variant
        val finalPass = xw5.Final
        // Unit is what each body returns when it finishes without suspending.
        var result: Any? = x68.a
        val suspended = sc1.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                // Variant 0: step 1 runs the block while ou.F(context) is true and step 2 awaits
                // d96.j at the Final pass; the loop alternates them until ou.F turns false, which
                // returns unit.
                val context = extra as ic1?
                val state = label
                val scope: DensityDelegateScope?
                var cancellation: CancellationException? = null
                var step: Int
                // A resumption at label 1 continues with step 2 and one at label 2 continues with
                // step 1; a CancellationException from either goes to step 0.
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                a20.l("call to 'resume' before 'invoke' with coroutine")
                                return null
                            }
                            scope = saved as DensityDelegateScope?
                            id3.T(o)
                            step = 1
                        } else {
                            scope = saved as DensityDelegateScope?
                            try {
                                id3.T(o)
                                step = 1
                            } catch (e1: CancellationException) {
                                cancellation = e1
                                step = 0
                            }
                        }
                    } else {
                        scope = saved as DensityDelegateScope?
                        try {
                            id3.T(o)
                            step = 2
                        } catch (e1: CancellationException) {
                            cancellation = e1
                            step = 0
                        }
                    }
                } else {
                    id3.T(o)
                    scope = saved as DensityDelegateScope?
                    step = 1
                }
                loop@ while (true) {
                    when (step) {
                        // Step 0 does nothing inside the when; control falls to the cancellation
                        // handling after it.
                        0 -> {
                        }
                        1 -> {
                            if (ou.F(context)) {
                                val block: or2?
                                try {
                                    block = captured as or2?
                                    saved = scope
                                } catch (e1: CancellationException) {
                                    cancellation = e1
                                    step = 0
                                    continue@loop
                                }
                                try {
                                    label = 1
                                    if (block!!.i(scope, this) === suspended) {
                                        break@loop
                                    }
                                    step = 2
                                    continue@loop
                                } catch (e1: CancellationException) {
                                    cancellation = e1
                                }
                            } else {
                                return result
                            }
                        }
                        else -> {
                            try {
                                saved = scope
                                label = 2
                                if (d96.j(scope, finalPass, this) === suspended) {
                                    break@loop
                                }
                                step = 1
                                continue@loop
                            } catch (e1: CancellationException) {
                                cancellation = e1
                            }
                        }
                    }
                    // A cancellation was caught: rethrow it unless the context is still active.
                    if (!ou.F(context)) {
                        throw cancellation!!
                    }
                    // With the context still active, the Final-pass wait runs under label 3, whose
                    // resumption goes back to step 1 without catching.
                    saved = scope
                    label = 3
                    if (d96.j(scope, finalPass, this) === suspended) {
                        break
                    }
                    step = 1
                }
                // Reached only by break, which every suspension point in this variant takes.
                result = suspended
                return result
            }
            1 -> {
                // Variant 1 takes one element per run at label 0 or 1. It pairs the element with
                // the pre-incremented hc6 counter u, so with u at 0 the first entry carries 1. The
                // wrapped pair goes to scope.b and the body suspends; an exhausted iterator
                // returns unit.
                val iterator = extra as Iterator<*>?
                val scope = saved as x07?
                val state = label
                if (state != 0 && state != 1) {
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    result = null
                } else {
                    id3.T(o)
                    if (iterator!!.hasNext()) {
                        val pair = arrayOfNulls<Marker>(2)
                        val counter = captured as hc6
                        pair[0] = ObjectUtil.boxed(++counter.u)
                        pair[1] = iterator.next() as Marker?
                        val entry = Wrappers.wrap(h11.m0(pair))
                        saved = scope
                        label = 1
                        scope!!.b(this, entry)
                        result = suspended
                    }
                }
                return result
            }
            2 -> {
                // Variant 2 waits for a down change through wo7.b(scope, this, 2) and calls
                // tracker.d(). It then reads Main-pass events until no change matches the down
                // change's a under n98.Q with d true, and finally calls tracker.c().
                val tracker = captured as kr7
                val state = label
                var down: dx5?
                val scope: DensityDelegateScope?
                var eventResult: Any? = null
                var step: Int
                // A resumption at label 2 restores the down change from extra and checks the
                // delivered event; a resumption at label 1 receives the down change itself.
                if (state == 2) {
                    down = extra as dx5?
                    scope = saved as DensityDelegateScope?
                    id3.T(o)
                    eventResult = o
                    step = 1
                } else {
                    val downResult: Any?
                    if (state == 1) {
                        scope = saved as DensityDelegateScope?
                        id3.T(o)
                        downResult = o
                    } else if (state == 0) {
                        id3.T(o)
                        scope = saved as DensityDelegateScope?
                        saved = scope
                        label = 1
                        downResult = wo7.b(scope, this, 2)
                        if (downResult === suspended) {
                            return suspended
                        }
                    } else {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    down = downResult as dx5?
                    val time = down!!.c
                    tracker.d()
                    step = 0
                }
                loop@ while (true) {
                    if (step != 0) {
                        val changes = (eventResult as ww5).a
                        val size = changes.size
                        for (i1 in 0 until size) {
                            val change = changes[i1] as dx5
                            // The first pointer is still pressed: keep waiting.
                            if (n98.Q(change.a, down!!.a) && change.d) {
                                step = 0
                                continue@loop
                            }
                        }
                        tracker.c()
                        return result
                    }
                    saved = scope
                    extra = down
                    label = 2
                    // down is stored in extra before suspending because the event check needs it
                    // after resumption.
                    eventResult = scope!!.suspendUntilState(xw5.Main, this)
                    if (eventResult === suspended) {
                        break
                    }
                    step = 1
                }
                result = suspended
                return result
            }
            3 -> {
                // Variant 3 calls l() on the captured yq2 and hands each non-null result to
                // scope.b, suspending once per element; a null from l() ends the loop and returns
                // unit.
                val state = label
                var element: Any? = null
                val scope: x07?
                var step: Int
                if (state != 0) {
                    if (state != 1) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resumption, element is the value just handed over; being non-null, it
                    // sends the loop back to l().
                    element = saved
                    scope = extra as x07?
                    id3.T(o)
                    step = 1
                } else {
                    id3.T(o)
                    scope = extra as x07?
                    step = 0
                }
                while (true) {
                    if (step != 0) {
                        if (element == null) {
                            break
                        }
                        step = 0
                    } else {
                        val next = (captured as yq2).l()
                        if (next != null) {
                            extra = scope
                            saved = next
                            label = 1
                            scope!!.b(this, next)
                            result = suspended
                            break
                        }
                        element = null
                        step = 1
                    }
                }
                return result
            }
            4 -> {
                // Variant 4 waits for an event at the pass held in extra and writes the outcome to
                // resultRef.u. If every change passes qj7.n, the outcome is pc4 of the first
                // change. Otherwise qc4.a, oc4.a or another Final-pass wait follows.
                val resultRef = captured as jc6
                val state = label
                val cancelledResult = oc4.a
                val scope: DensityDelegateScope?
                var finalEvent: Any? = null
                var firstEvent: Any? = null
                var step: Int
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            a20.l("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scope = saved as DensityDelegateScope?
                        id3.T(o)
                        finalEvent = o
                        step = 2
                    } else {
                        scope = saved as DensityDelegateScope?
                        id3.T(o)
                        firstEvent = o
                        step = 1
                    }
                } else {
                    id3.T(o)
                    scope = saved as DensityDelegateScope?
                    step = 0
                }
                loop@ while (true) {
                    when (step) {
                        0 -> {
                            val pass = extra as xw5?
                            saved = scope
                            label = 1
                            firstEvent = scope!!.suspendUntilState(pass, this)
                            if (firstEvent === suspended) {
                                break@loop
                            }
                            step = 1
                            continue@loop
                        }
                        1 -> {
                            val event = firstEvent as ww5
                            val changes = event.a
                            val size = changes.size
                            for (i1 in 0 until size) {
                                if (!qj7.n(changes[i1] as dx5)) {
                                    // Reached only when some change fails qj7.n; an event whose c
                                    // is 2 ends with qc4.a without checking the other changes.
                                    if (event.c == 2) {
                                        resultRef.u = qc4.a
                                        return result
                                    }
                                    val size1 = changes.size
                                    for (i2 in 0 until size1) {
                                        val change = changes[i2] as dx5
                                        // Any change with c() true, or for which qj7.V is true
                                        // given the owner's size S and centerOffset(), sets oc4.a.
                                        if (change.c() || qj7.V(change, scope!!.owner.S, scope.centerOffset())) {
                                            resultRef.u = cancelledResult
                                            return result
                                        }
                                    }
                                    saved = scope
                                    label = 2
                                    // Otherwise a Final-pass event is awaited, and a resumption at
                                    // label 2 continues at step 2.
                                    finalEvent = scope!!.suspendUntilState(finalPass, this)
                                    if (finalEvent === suspended) {
                                        break@loop
                                    }
                                    step = 2
                                    continue@loop
                                }
                            }
                            // Every change passed qj7.n, so the result is pc4 built from the first
                            // change.
                            resultRef.u = pc4(changes[0] as dx5)
                            return result
                        }
                        else -> {
                            // Any Final-pass change with c() true gives oc4.a; if there is none,
                            // step 0 waits for the next event at the pass in extra.
                            val changes = (finalEvent as ww5).a
                            val size = changes.size
                            for (i1 in 0 until size) {
                                if ((changes[i1] as dx5).c()) {
                                    resultRef.u = cancelledResult
                                    return result
                                }
                            }
                            step = 0
                            continue@loop
                        }
                    }
                }
                result = suspended
                return result
            }
            else -> {
                // Variant 5 walks the child nodes of the captured XmlNode, which must cast to
                // XmlNodeImpl, through IteratorAdapter(4, ...). It hands one node to scope.b per
                // suspension, keeps the iterator in extra across resumptions, and returns unit
                // once the iterator is exhausted.
                val scope = saved as x07?
                val state = label
                val nodes: Iterator<*>?
                if (state != 0) {
                    if (state != 1) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    nodes = extra as Iterator<*>?
                    id3.T(o)
                } else {
                    id3.T(o)
                    val childNodes = ((captured as XmlNode?) as XmlNodeImpl).childNodes
                    nodes = IteratorAdapter(4, childNodes)
                }
                if (nodes!!.hasNext()) {
                    val node = nodes.next() as XmlChildNode?
                    saved = scope
                    extra = nodes
                    label = 1
                    scope!!.b(this, node)
                    result = suspended
                }
                return result
            }
        }
    }
}
