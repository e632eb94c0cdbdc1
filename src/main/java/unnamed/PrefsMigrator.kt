/*
 * Bundles five small suspendable bodies in one class, chosen by selector, and each reads captured
 * as a different type. b makes a fresh instance through m and runs p with x68.a. In each branch
 * label 0 means not yet started and 1 (or 2 for selector 3) means resuming after the branch's
 * suspending call. Selector 0 deletes SharedPreferences entries; 1 and 2 forward to one suspending
 * call; 3 waits on manager.t, may send a request, then sets manager.B; the rest hand a dn0 to a
 * b08.
 */
package unnamed

import android.content.SharedPreferences

/**
 * captured must have the type the selector's branch casts it to, or p fails on the cast; m passes
 * both on unchanged.
 */
class PrefsMigrator(
    @JvmField val captured: Any?,
    hb: hb1?,
    @JvmField val selector: Int,
) : ln7(1, hb), ar2 {
    /**
     * Resume point shared by whichever selector branch is active.
     */
    @JvmField
    var label: Int = 0

    override fun b(o: Any?): Any? {
        val hb = o as hb1?
        return (m(hb) as PrefsMigrator).p(x68.a)
    }

    override fun m(hb: hb1?): hb1 {
        return PrefsMigrator(captured, hb, selector)
    }

    override fun p(o: Any?): Any? {
        var unit: Any? = x68.a
        val suspended = sc1.COROUTINE_SUSPENDED
        when (selector) {
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(o)
                        return unit
                    }
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                } else {
                    id3.T(o)
                    val migration = captured as e77
                    // label becomes 1 before the work, yet nothing in this branch suspends, so the
                    // first call does all of it.
                    label = 1
                    val editor = (migration.e.value as SharedPreferences).edit()
                    // A null migration.f means every entry is cleared; otherwise each of its
                    // elements is removed as a String key.
                    val keys = migration.f
                    // Without a key set every entry is removed.
                    if (keys == null) {
                        editor.clear()
                    } else {
                        for (key in keys) {
                            editor.remove(key as String)
                        }
                    }
                    // Nothing after commit runs unless the write succeeded; on failure zr4.l gets
                    // the message and p returns null.
                    if (editor.commit()) {
                        // c77.a receives migration.c and migration.d only when the store is empty
                        // afterwards: removing both keys of a two-key store triggers it, removing
                        // two of five does not.
                        if ((migration.e.value as SharedPreferences).all.isEmpty()) {
                            c77.a(migration.c, migration.d)
                        }
                        if (keys != null) {
                            // The key collection is emptied only after a successful commit, so a
                            // failed commit leaves it intact.
                            keys.clear()
                        }
                        if (unit === suspended) {
                            unit = suspended
                        }
                        return unit
                    }
                    zr4.l("Unable to delete migrated keys from SharedPreferences.")
                }
                return null
            }
            // Returns loader.b's result, or the suspended marker, in which case the later resume
            // hands back o unchanged.
            1 -> {
                val state = label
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
                    val loader = captured as ej1
                    label = 1
                    result = loader.b(this)
                    if (result === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            2 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(o)
                    } else {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    id3.T(o)
                    // Only whether pending.g suspends matters; its value is replaced by unit.
                    val pending = (captured as jz5).i
                    label = 1
                    if (pending.g(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            // Two suspension points: label 1 awaits manager.t and label 2 awaits the outgoing
            // request; every completing path sets manager.B to true.
            3 -> {
                val manager = captured as es7
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            id3.T(o)
                            manager.B = true
                            return unit
                        }
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    id3.T(o)
                } else {
                    id3.T(o)
                    label = 1
                    if (manager.t(this) === suspended) {
                        return suspended
                    }
                }
                // A null from manager.f, or a null manager.j, skips the request; otherwise u is
                // cast to String and v to gu7.
                val pending = manager.f()
                if (pending != null) {
                    val text = pending.u as String
                    val range = (pending.v as gu7).a
                    val service = manager.j
                    if (service != null) {
                        // label becomes 2 before deciding, so both a skipped request and a sent
                        // one finish by setting manager.B.
                        label = 2
                        val impl = service as is5
                        val outcome: Any?
                        if (text.length == 0 || gu7.c(range)) {
                            // Empty text, or a range for which gu7.c holds, sends nothing.
                            outcome = unit
                        } else {
                            val request = d0(impl, text, range, null, 4)
                            // th1.U runs the jh work on impl.a; only a suspended result matters,
                            // and anything else counts as unit.
                            outcome = th1.U(impl.a, jh(impl, request, null, 21), this)
                        }
                        if ((if (outcome !== suspended) unit else outcome) === suspended) {
                            return suspended
                        }
                    }
                }
                manager.B = true
                return unit
            }
            else -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(o)
                    } else {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    id3.T(o)
                    val waiter = captured as b08
                    label = 1
                    // The dn0 is built from qj7.T(this) and prepared by r() before being handed
                    // out.
                    val continuation = dn0(1, qj7.T(this))
                    continuation.r()
                    val holder = waiter.b
                    // holder.w and waiter.c are both set before p() is asked for the result, so
                    // they are in place whenever the branch suspends.
                    holder.w.value = true
                    waiter.c = continuation
                    if (continuation.p() === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}
