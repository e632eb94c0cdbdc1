/*
 * Runs one of three suspendable jobs against a store, picked by kind, as a resumable state
 * machine. Progress is kept in state, and the holder or value needed after resuming is kept in
 * savedValue. Kind 0 reads the data and a version number into two holders; if that throws xc1, it
 * writes the current data back and records that write's result instead. Kind 1 reads the data,
 * runs a transform on it and writes the result only when lj3.C rejects it against the old data.
 * Kind 2 fetches a value by key and hands it to a callback. Each call to b builds a fresh copy
 * through m and starts it with p.
 */
package unnamed

import java.io.Serializable

class DataStoreUpdater : ln7, ar2 {
    @JvmField
    var savedValue: Any? = null
    @JvmField
    var state: Int = 0
    @JvmField
    val kind: Int
    @JvmField
    val store: Any?
    @JvmField
    val scope: Any?
    @JvmField
    val transform: Any?

    constructor(dataStore: ij1, context: ic1, block: or2, completion: hb1?) : super(1, completion) {
        kind = 1
        store = dataStore
        scope = context
        transform = block
    }

    /**
     * Positional form used for kinds 0 and 2. The first argument goes to scope and the second to
     * store, which is the reverse of the kind-1 constructor's parameter order; m keeps both orders
     * straight when copying.
     */
    constructor(first: Any?, second: Any?, third: Serializable?, completion: hb1?, kind: Int) : super(1, completion) {
        this.kind = kind
        scope = first
        store = second
        transform = third
    }

    /**
     * All kinds take the same route: the argument is treated as the completion, m builds a fresh
     * instance, and that instance is run from state 0 with the unit value, so this instance's own
     * state is not advanced here.
     */
    override fun b(value: Any?): Any? {
        val unit = x68.a
        val completion = value as hb1
        when (kind) {
            0 -> return (m(completion) as DataStoreUpdater).p(unit)
            1 -> return (m(completion) as DataStoreUpdater).p(unit)
            else -> return (m(completion) as DataStoreUpdater).p(unit)
        }
    }

    /**
     * Rebuilds an instance of the same kind from the three stored references, casting each back to
     * the type its branch of p expects.
     */
    override fun m(completion: hb1): hb1 {
        val third = transform
        val second = store
        val first = scope
        return when (kind) {
            0 -> DataStoreUpdater(first as jc6, second as ij1, third as hc6, completion, 0)
            1 -> DataStoreUpdater(second as ij1, first as ic1, third as or2, completion)
            else -> DataStoreUpdater(first as ar2, second as kl1, third as String, completion, 2)
        }
    }

    override fun p(result: Any?): Any? {
        val suspended = sc1.COROUTINE_SUSPENDED
        var value = result
        when (kind) {
            0 -> {
                val countRef = transform as hc6
                val valueRef = scope as jc6
                val dataStore = store as ij1
                val label = state
                val countTarget: hc6
                // State 3 means the write-back after a failed read has completed, and its numeric
                // result becomes the new count.
                if (label == 3) {
                    countTarget = savedValue as hc6
                    id3.T(value)
                } else {
                    if (label != 0 && label != 1 && label != 2) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    if (label == 0) {
                        id3.T(value)
                    }
                    try {
                        val versionTarget: hc6
                        if (label == 2) {
                            versionTarget = savedValue as hc6
                            id3.T(value)
                        } else {
                            val dataTarget: jc6
                            if (label == 1) {
                                dataTarget = savedValue as jc6
                                id3.T(value)
                            } else {
                                // The holder is parked in savedValue before suspending so that
                                // state 1 can store the read value into it on resume.
                                savedValue = valueRef
                                state = 1
                                value = (dataStore.j.getValue() as hg2).a(ti1(3, null), this)
                                if (value === suspended) {
                                    return suspended
                                }
                                dataTarget = valueRef
                            }
                            dataTarget.u = value
                            // Once the data is stored, the version from dataStore.c() is awaited;
                            // success leaves both holders filled and returns unit without any
                            // write.
                            val version = dataStore.c()
                            savedValue = countRef
                            state = 2
                            value = version.a(this)
                            if (value === suspended) {
                                return suspended
                            }
                            versionTarget = countRef
                        }
                        versionTarget.u = (value as Number).toInt()
                        return x68.a
                    } catch (e: xc1) {
                        // unreadable data is written back below
                    }
                    // Reached only when the read or version step threw xc1. Whatever valueRef
                    // holds at that point is written with dataStore.i, and the numeric result
                    // lands in countRef.
                    val current = valueRef.u
                    savedValue = countRef
                    state = 3
                    value = dataStore.i(current, true, this)
                    if (value === suspended) {
                        return suspended
                    }
                    countTarget = countRef
                }
                countTarget.u = (value as Number).toInt()
                return x68.a
            }
            1 -> {
                val dataStore = store as ij1
                val label = state
                val data: qh1
                if (label == 3) {
                    val updated = savedValue
                    id3.T(value)
                    return updated
                }
                if (label == 2) {
                    data = savedValue as qh1
                    id3.T(value)
                } else {
                    if (label == 1) {
                        id3.T(value)
                    } else if (label == 0) {
                        id3.T(value)
                        state = 1
                        // State 0 awaits the current data from dataStore.h. A value that arrives
                        // without suspending falls straight through to the transform.
                        value = dataStore.h(true, this)
                        if (value === suspended) {
                            return suspended
                        }
                    } else {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    data = value as qh1
                    val context = scope as ic1
                    // The transform is wrapped together with the data and run in context via
                    // th1.U. The data is saved first so that state 2 can still compare against it
                    // after resuming.
                    val block = a0(transform as or2, data, null, 29)
                    savedValue = data
                    state = 2
                    value = th1.U(context, block, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // For example, if data.c holds 42 but data.b now hashes to 43, the check below
                // fails, the mutation message is reported and null is returned.
                val previous = data.b
                // the stored hash detects in-place mutation of the current data
                if ((previous?.hashCode() ?: 0) == data.c) {
                    // When lj3.C rejects the pair, the result is written and state 3 returns it
                    // after the write. Otherwise the transformed value is returned with no write.
                    if (!lj3.C(data.b, value)) {
                        savedValue = value
                        state = 3
                        if (dataStore.i(value, true, this) === suspended) {
                            return suspended
                        }
                    }
                    return value
                }
                a20.l("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
                return null
            }
            else -> {
                val label = state
                val callback: ar2
                if (label != 0) {
                    if (label != 1) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // State 1 resumes with the fetched value and uses the callback saved before
                    // suspending, because scope is not reread on this path.
                    callback = savedValue as ar2
                    id3.T(value)
                } else {
                    id3.T(value)
                    callback = scope as ar2
                    val key = transform as String
                    savedValue = callback
                    state = 1
                    val next = (store as kl1).a(key, this)
                    if (next === suspended) {
                        return suspended
                    }
                    value = next
                }
                // Whatever the callback returns becomes the result of this job.
                return callback.b(value)
            }
        }
    }
}
