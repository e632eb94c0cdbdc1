/*
 * Runs a suspendable batch over the value from owner.x, which must be a yr3 that yr3.a0 turns into
 * a list. Each element is converted to a String through runtime.f0. When that list is not empty it
 * is reported once through owner.v, and then each string goes through b10.S to owner.w.e, followed
 * by a call to owner.y.g. p is a state machine keyed by label, and the public fields carry the
 * locals that must outlive each suspension. A be0 from a per-item step drops only that string and
 * a zd0 ends the run; each is swallowed only when lj3.C matches its u against owner.z.
 */
package unnamed

/**
 * hb goes to the ln7 base; i and n make a fresh runner per invocation, so the mutable fields below
 * belong to a single run.
 */
class BatchRequestRunner(
    @JvmField val owner: zf5,
    @JvmField val runtime: ew6,
    hb: hb1?,
) : ln7(2, hb), or2 {
    /**
     * List being filled while mapping, held across the f0 suspension at label 3 and cleared before
     * any later suspension.
     */
    @JvmField
    var results: ArrayList<Any?>? = null

    /**
     * Item list from yr3.a0, saved so the mapping loop can index the next element after resuming
     * at label 3.
     */
    @JvmField
    var source: List<*>? = null

    /**
     * Same list as results while mapping; the restored reference is the one the converted string
     * is appended to.
     */
    @JvmField
    var target: ArrayList<Any?>? = null

    /**
     * Saved before each f0 call and restored at label 3 together with markerOuter and index.
     */
    @JvmField
    var markerInner: Int = 0

    @JvmField
    var markerOuter: Int = 0

    /**
     * Position of the item whose conversion is pending; after resuming, the value is appended
     * first and only then is this advanced.
     */
    @JvmField
    var index: Int = 0

    /**
     * Item total, restored so the end-of-list check still works after resuming.
     */
    @JvmField
    var count: Int = 0

    /**
     * Resume point for p: 0 start, 1 after owner.x, 2 after yr3.a0, 3 after f0, 4 after owner.v, 5
     * after owner.w.e, 6 after owner.y.g.
     */
    @JvmField
    var label: Int = 0

    /**
     * The ew6 given to i; p reads it back on every entry and passes it to each owner call.
     */
    @JvmField
    var argument: Any? = null

    /**
     * Finished list of strings, kept only across the owner.v suspension so that label 4 can start
     * iterating it.
     */
    @JvmField
    var mappedResults: ArrayList<Any?>? = null

    /**
     * Holds activeRuntime during label 3 and the string iterator during labels 5 and 6; p casts it
     * back according to label.
     */
    @JvmField
    var saved: Any? = null

    /**
     * Starts a run: n builds a new runner from continuation o1 and argument o, then p is entered
     * with x68.a as the first resume value.
     */
    override fun i(o: Any?, o1: Any?): Any? {
        val arg = o as ew6?
        return (n(o1 as hb1?, arg) as BatchRequestRunner).p(x68.a)
    }

    /**
     * Copies owner and runtime and binds argument, leaving label at 0 so p begins from the top.
     */
    override fun n(hb: hb1?, o: Any?): hb1 {
        val runner = BatchRequestRunner(owner, runtime, hb)
        runner.argument = o
        return runner
    }

    /**
     * Each entry receives o as the result of the call that last suspended; label decides which
     * branch consumes it.
     */
    override fun p(o: Any?): Any? {
        val arg = argument as ew6
        val state = label
        var activeRuntime = runtime
        val suspended = sc1.COROUTINE_SUSPENDED
        var caught: be0? = null
        var stopError: zd0? = null
        var fetchedValue: Any? = null
        // Leaving this block means a zd0 ended the run.
        stopped@ do {
            val iterator: Iterator<*>
            var step = 0
            when (state) {
                // Labels 0 to 4 all end with a finished string list; label 4 already has it in
                // mappedResults and skips the building.
                0, 1, 2, 3, 4 -> {
                    val list: ArrayList<Any?>
                    if (state == 4) {
                        id3.T(o)
                        list = mappedResults!!
                    } else {
                        var total: Int
                        var position: Int
                        var outerSaved = 0
                        var innerSaved = 0
                        var collecting: ArrayList<Any?>? = null
                        var sourceSaved: List<*>? = null
                        var mapped: Any? = null
                        var outer = 0
                        var inner = 0
                        var items: List<*>? = null
                        var pendingAdd: Int
                        // Resuming after f0: every saved local is restored, o is taken as the
                        // converted value and pendingAdd makes the loop append it first.
                        if (state == 3) {
                            total = count
                            position = index
                            outerSaved = markerOuter
                            innerSaved = markerInner
                            collecting = target
                            sourceSaved = source
                            list = results!!
                            activeRuntime = saved as ew6
                            id3.T(o)
                            mapped = o
                            pendingAdd = 1
                        } else {
                            val fetchedItems: Any?
                            if (state == 2) {
                                id3.T(o)
                                fetchedItems = o
                            } else {
                                val fetched: Any?
                                id3.T(o)
                                // First entry: label becomes 1 before owner.x is called, so a
                                // suspended call resumes in the else branch with its value in o.
                                if (state == 0) {
                                    val sourceCall = owner.x
                                    argument = arg
                                    label = 1
                                    fetched = sourceCall.g(arg, this)
                                    if (fetched === suspended) {
                                        return suspended
                                    }
                                } else {
                                    fetched = o
                                }
                                // A null result aborts with ao7, and because iterable is null here
                                // the message reads "null is not iterable"; a non-yr3 value fails
                                // the cast.
                                val iterable = fetched as yr3?
                                if (iterable == null) {
                                    val message = "$iterable is not iterable"
                                    throw ao7(message, null)
                                }
                                argument = arg
                                label = 2
                                // label 2 makes a suspended yr3.a0 resume in the state 2 branch
                                // with the item list in o.
                                fetchedItems = yr3.a0(iterable, activeRuntime, this, 6)
                                if (fetchedItems === suspended) {
                                    return suspended
                                }
                            }
                            items = fetchedItems as List<*>
                            // Sized to the item count; with three items total is 3 and f0 is
                            // called at positions 0, 1 and 2.
                            list = ArrayList(items.size)
                            total = items.size
                            outer = 0
                            inner = 0
                            position = 0
                            pendingAdd = 0
                        }
                        // Maps every item to a string, suspending on each conversion.
                        while (true) {
                            // The append sits at the top of the loop so a direct f0 result and one
                            // delivered on resume take the same path; position advances only after
                            // the add.
                            if (pendingAdd != 0) {
                                collecting!!.add(mapped as String?)
                                position++
                                outer = outerSaved
                                inner = innerSaved
                                items = sourceSaved
                                pendingAdd = 0
                                continue
                            }
                            // All items converted; an empty list skips owner.v, and the iteration
                            // phase then ends at once with n68.u.
                            if (position >= total) {
                                if (!list.isEmpty()) {
                                    val completeCall = owner.v
                                    argument = arg
                                    mappedResults = list
                                    // Mapping fields are cleared before suspending at label 4, so
                                    // mappedResults is the only list still held.
                                    saved = null
                                    results = null
                                    source = null
                                    target = null
                                    label = 4
                                    if (completeCall.g(arg, this) === suspended) {
                                        return suspended
                                    }
                                }
                                break
                            }
                            // Each element must be a yr3 or null; any other type fails this cast.
                            val item = items!![position] as yr3?
                            argument = arg
                            mappedResults = null
                            // Everything the loop needs afterwards is stored before f0, since a
                            // suspended f0 returns from p and the locals are lost.
                            saved = activeRuntime
                            results = list
                            source = items
                            target = list
                            markerInner = inner
                            markerOuter = outer
                            index = position
                            count = total
                            label = 3
                            mapped = activeRuntime.f0(item, this)
                            if (mapped === suspended) {
                                return suspended
                            }
                            sourceSaved = items
                            innerSaved = inner
                            outerSaved = outer
                            collecting = list
                            // Direct result: put it in the same locals a resume would restore and
                            // let the top of the loop append it.
                            pendingAdd = 1
                        }
                    }
                    // The second phase walks the strings from step 0.
                    iterator = list.iterator()
                    step = 0
                }
                // Resuming a per-item call: the iterator comes back from saved, and id3.T(o) sits
                // inside the try so any be0 or zd0 it throws is handled like one from the call
                // itself.
                5, 6 -> {
                    iterator = saved as Iterator<*>
                    try {
                        id3.T(o)
                        // Label 5 means owner.w.e finished, so continue with owner.y at step 1;
                        // label 6 means o is owner.y.g's result, handled at step 2.
                        if (state == 5) {
                            step = 1
                        } else {
                            fetchedValue = o
                            step = 2
                        }
                    } catch (e: be0) {
                        caught = e
                        step = 3
                    } catch (e: zd0) {
                        stopError = e
                        break@stopped
                    }
                }
                else -> {
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            while (true) {
                // Each string runs steps 0, 1 and 2 in order, or jumps to step 3 when a be0 is
                // caught, and then returns to step 0 for the next one.
                when (step) {
                    0 -> {
                        // Normal end of the run once every string has been handled.
                        if (!iterator.hasNext()) {
                            return n68.u
                        }
                        val entry = iterator.next() as String?
                        try {
                            val itemSink = owner.w
                            val value = b10.S(entry)
                            argument = arg
                            mappedResults = null
                            // Only the iterator is needed after owner.w.e, so the list fields are
                            // dropped before suspending at label 5.
                            saved = iterator
                            results = null
                            source = null
                            target = null
                            label = 5
                            if (itemSink.e(arg, value, this) === suspended) {
                                return suspended
                            }
                            step = 1
                        } catch (e: be0) {
                            caught = e
                            step = 3
                        } catch (e: zd0) {
                            stopError = e
                            break@stopped
                        }
                    }
                    1 -> {
                        try {
                            val itemCall = owner.y
                            argument = arg
                            mappedResults = null
                            saved = iterator
                            results = null
                            label = 6
                            fetchedValue = itemCall.g(arg, this)
                            if (fetchedValue === suspended) {
                                return suspended
                            }
                            step = 2
                        } catch (e: be0) {
                            caught = e
                            step = 3
                        } catch (e: zd0) {
                            stopError = e
                            break@stopped
                        }
                    }
                    2 -> {
                        // The owner.y result is only cast to yr3? and then discarded before moving
                        // to the next string.
                        fetchedValue as yr3?
                        step = 0
                    }
                    else -> {
                        val error = caught!!
                        // A be0 is tolerated only when lj3.C matches its u with owner.z; then the
                        // rest of this string's steps are skipped, otherwise the error leaves p.
                        if (!lj3.C(error.u, owner.z)) {
                            throw error
                        }
                        step = 0
                    }
                }
            }
        } while (false)
        // Reached only through break@stopped, so stopError is set; a matching zd0 ends the run
        // with n68.u instead of propagating.
        val error = stopError!!
        if (!lj3.C(error.u, owner.z)) {
            throw error
        }
        return n68.u
    }
}
