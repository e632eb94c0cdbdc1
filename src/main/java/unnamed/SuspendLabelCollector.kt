/*
 * Holds six suspendable bodies chosen by selector; i binds its first argument to receiver through
 * n and starts p with x68.a, and captured is cast to whatever the branch needs. Selectors 0 to 4
 * wait on a qn7 receiver: 0 follows one dx5 across Main-pass events, 1 returns wo7.i for a
 * captured pass, 2 and 4 loop over Initial-pass events without end, and 3 handles one dx5 and then
 * waits for another. Selector 5 and the last branch hand values to an x07 receiver and suspend.
 * label survives suspensions, and receiver is rewritten before a suspending call so the resume can
 * read it back.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

/**
 * ji6 gets the continuation; n copies selector and captured unchanged into each new instance.
 */
class SuspendLabelCollector(
    @JvmField val captured: Any?,
    hb: hb1?,
    @JvmField val selector: Int,
) : ji6(2, hb), or2 {
    /**
     * Resume point for the active branch; 0 means not started.
     */
    @JvmField
    var label: Int = 0

    /**
     * Argument bound by n: a qn7 for selectors 0 to 4, an x07 otherwise; selector 3, selector 5
     * and the last branch null it before their final suspension.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * Every branch casts o to the receiver type its body expects and starts a fresh instance.
     */
    override fun i(o: Any?, o1: Any?): Any? {
        val unit = x68.a
        when (selector) {
            0 -> {
                val scope = o as qn7?
                return (n(o1 as hb1?, scope) as SuspendLabelCollector).p(unit)
            }
            1 -> {
                val scope = o as qn7?
                return (n(o1 as hb1?, scope) as SuspendLabelCollector).p(unit)
            }
            // On a first run, selectors 2 and 4 can only leave p by suspending, because their
            // loops exit only then, so i returns the suspended marker itself.
            2 -> {
                val scope = o as qn7?
                (n(o1 as hb1?, scope) as SuspendLabelCollector).p(unit)
                return sc1.COROUTINE_SUSPENDED
            }
            3 -> {
                val scope = o as qn7?
                return (n(o1 as hb1?, scope) as SuspendLabelCollector).p(unit)
            }
            4 -> {
                val scope = o as qn7?
                (n(o1 as hb1?, scope) as SuspendLabelCollector).p(unit)
                return sc1.COROUTINE_SUSPENDED
            }
            else -> {
                val sequence = o as x07?
                return (n(o1 as hb1?, sequence) as SuspendLabelCollector).p(unit)
            }
        }
    }

    override fun n(hb: hb1?, value: Any?): hb1 {
        val collector = SuspendLabelCollector(captured, hb, selector)
        collector.receiver = value
        return collector
    }

    override fun p(o: Any?): Any? {
        // Main and Initial are the two xw5 values passed to the qn7 waits below.
        val mainPass = xw5.Main
        val initialPass = xw5.Initial
        var unit: Any? = x68.a
        val suspended = sc1.COROUTINE_SUSPENDED
        when (selector) {
            0 -> {
                // tracker.h holds the a of the followed dx5 and tracker.b its c; h becomes -1 once
                // nothing has d set.
                val tracker = captured as ag
                val state = this.label
                var scope: qn7
                var event: Any?
                // Resumes at the stored label; label 2 continues with the event loop below.
                resumed@ do {
                    val change: Any?
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                scope = receiver as qn7
                                id3.T(o)
                                event = o
                                break@resumed
                            }
                            a20.l("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Resuming at label 1: o is the first dx5 delivered by wo7.b.
                        scope = receiver as qn7
                        id3.T(o)
                        change = o
                    } else {
                        id3.T(o)
                        scope = receiver as qn7
                        receiver = scope
                        this.label = 1
                        change = wo7.b(scope, this, 2)
                        if (change === suspended) {
                            return suspended
                        }
                    }
                    // The first dx5 seeds the tracker before any event is read.
                    val down = change as dx5
                    tracker.h = down.a
                    tracker.b = down.c
                    receiver = scope
                    // label 2 is the resume point for every Main-pass wait, this first one and
                    // those inside the loop below.
                    this.label = 2
                    event = scope.b(mainPass, this)
                    if (event === suspended) {
                        return suspended
                    }
                } while (false)
                do {
                    val changes = (event as ww5).a
                    // Only changes whose d is true are kept; the search below walks them in order.
                    val pressed = ArrayList<Any?>(changes.size)
                    val size = changes.size
                    for (index in 0 until size) {
                        val item = changes[index]
                        if ((item as dx5).d) {
                            pressed.add(item)
                        }
                    }
                    val pressedCount = pressed.size
                    var index = 0
                    var match: Any?
                    while (true) {
                        if (index >= pressedCount) {
                            match = null
                            break
                        }
                        match = pressed[index]
                        // The followed item is the first kept change for which n98.Q holds against
                        // tracker.h.
                        if (n98.Q((match as dx5).a, tracker.h)) {
                            break
                        }
                        index++
                    }
                    var current = match as dx5?
                    if (current == null) {
                        // With no match, ez0.a1 of the kept list is used: with kept A(a=5) and
                        // C(a=7), h 9 matches nothing and falls back, while h 7 keeps following C.
                        current = ez0.a1(pressed) as dx5?
                    }
                    if (current != null) {
                        tracker.h = current.a
                        tracker.b = current.c
                    }
                    // Checked after the tracker update: an event with no kept changes resets h to
                    // -1 and ends the body with unit.
                    if (pressed.isEmpty()) {
                        tracker.h = -1L
                        return unit
                    }
                    receiver = scope
                    this.label = 2
                    // The next Main-pass wait; the loop exits only when this suspends, and the
                    // resume re-enters at label 2 above.
                    event = scope.b(mainPass, this)
                } while (event !== suspended)
                return suspended
            }
            1 -> {
                val state = this.label
                var result: Any?
                if (state != 0) {
                    if (state == 1) {
                        id3.T(o)
                        result = o
                    } else {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    id3.T(o)
                    val scope = receiver as qn7
                    val pass = captured as xw5
                    this.label = 1
                    // The result of wo7.i for the captured pass is returned as is.
                    result = wo7.i(scope, pass, this)
                    if (result === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            2 -> {
                val scope = receiver as qn7
                val state = this.label
                var event: Any?
                if (state != 0) {
                    // Only label 1 is valid here, since every wait in this branch stores label 1.
                    if (state != 1) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    id3.T(o)
                    event = o
                } else {
                    id3.T(o)
                    receiver = scope
                    this.label = 1
                    event = scope.b(initialPass, this)
                    if (event === suspended) {
                        return suspended
                    }
                }
                // Each Initial-pass event writes to target.value whether any of its changes has d
                // set; the loop never ends on its own.
                do {
                    val pointerEvent = event as ww5
                    val target = captured as s15
                    val changes = pointerEvent.a
                    val anyPressed = changes.any { (it as dx5).d }
                    xt5.a
                    target.value = anyPressed
                    receiver = scope
                    this.label = 1
                    event = scope.b(initialPass, this)
                } while (event !== suspended)
                return suspended
            }
            3 -> {
                val state = this.label
                var result: Any?
                resumed@ do {
                    val scope: qn7
                    val first: Any?
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                id3.T(o)
                                result = o
                                break@resumed
                            }
                            a20.l("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        scope = receiver as qn7
                        id3.T(o)
                        first = o
                    } else {
                        id3.T(o)
                        scope = receiver as qn7
                        receiver = scope
                        this.label = 1
                        // kj3.s yields the first dx5; a suspended call resumes at label 1 with it
                        // in o.
                        first = kj3.s(scope, this)
                        if (first === suspended) {
                            return suspended
                        }
                    }
                    val down = first as dx5
                    // down.a() is called before the callback receives an oa5 built from its c.
                    down.a()
                    val callback = captured as ar2
                    val position = down.c
                    callback.b(oa5(position))
                    // receiver is cleared because the final wait needs only the local scope and
                    // nothing is read back at label 2.
                    receiver = null
                    this.label = 2
                    // The Main-pass wait resumes at label 2, where o is taken as the result.
                    result = wo7.i(scope, mainPass, this)
                    if (result === suspended) {
                        return suspended
                    }
                } while (false)
                val up = result as dx5?
                if (up != null) {
                    // wo7.i may yield null, in which case a() is not called and the body simply
                    // ends.
                    up.a()
                }
                return unit
            }
            4 -> {
                val state = this.label
                val scope: qn7
                var event: Any?
                if (state != 0) {
                    if (state != 1) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    scope = receiver as qn7
                    id3.T(o)
                    event = o
                } else {
                    id3.T(o)
                    scope = receiver as qn7
                    receiver = scope
                    this.label = 1
                    event = scope.b(initialPass, this)
                    if (event === suspended) {
                        return suspended
                    }
                }
                do {
                    val pointerEvent = event as ww5
                    (captured as tb1).b(!pz6.a(pointerEvent))
                    receiver = scope
                    this.label = 1
                    event = scope.b(initialPass, this)
                } while (event !== suspended)
                return suspended
            }
            5 -> {
                val sequence = receiver as x07?
                val state = this.label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(o)
                    } else {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    id3.T(o)
                    receiver = null
                    this.label = 1
                    // captured is given to the x07 and the branch always reports suspended; the
                    // next resume at label 1 just returns unit.
                    sequence!!.b(this, captured)
                    unit = suspended
                }
                return unit
            }
            else -> {
                // A null or non-ViewGroup captured still gets yielded, but no children are added
                // afterwards.
                val view = captured as View?
                val state = this.label
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            id3.T(o)
                            return unit
                        }
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Resuming after the view was handed over; a view that is not a ViewGroup ends
                    // here.
                    val sequence = receiver as x07
                    id3.T(o)
                    if (view !is ViewGroup) {
                        return unit
                    }
                    val group = view
                    receiver = null
                    this.label = 2
                    // children.v is checked with hasNext, so a group without children ends without
                    // suspending.
                    val children = gr1(b1(14, group))
                    val yielded: Any?
                    if (!children.v.hasNext()) {
                        yielded = unit
                    } else {
                        // Gives the children to the sequence with u set to 2 and this stored in
                        // sequence.x before suspending; the next resume arrives at label 2 and
                        // returns unit.
                        sequence.w = children
                        sequence.u = 2
                        sequence.x = this
                        yielded = suspended
                    }
                    if (yielded !== suspended) {
                        return unit
                    }
                } else {
                    id3.T(o)
                    val sequence = receiver as x07
                    // receiver keeps the sequence so the label 1 resume can read it back.
                    receiver = sequence
                    this.label = 1
                    // Yields the view itself first.
                    sequence.b(this, view)
                }
                return suspended
            }
        }
    }
}
