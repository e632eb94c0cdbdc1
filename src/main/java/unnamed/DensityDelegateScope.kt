/*
 * Gives suspending code a scope over an rn7 owner, forwarding density and unit conversions to it.
 * suspendUntilState parks the caller in a dn0 stored in continuation, together with the requested
 * xw5 pass. The scope is itself a continuation: resuming it through t removes it from owner.O
 * under the owner.P lock, then resumes outerContinuation. runWithTimeout starts a job on
 * owner.K0() from ik(l, this, null), runs the block with this scope as receiver and then cancels
 * the job. runWithTimeoutOrNull turns a yw5 failure into null.
 */
package unnamed

class DensityDelegateScope(
    @JvmField val owner: rn7,
    @JvmField val outerContinuation: dn0
) : cs1, hb1 {
    override fun Y(): ic1 = d72.u

    /**
     * Holds the dn0 from the latest suspendUntilState; runWithTimeout resumes it with a yw5 when
     * its limit is not positive.
     */
    @JvmField var continuation: dn0? = null
    @JvmField val delegate: rn7 = owner
    @JvmField var currentState: xw5? = xw5.Main

    fun viewConfiguration(): wd8 {
        return yi5.P(owner).V
    }

    /**
     * Wraps qj7.T(ca) in a fresh dn0 and records both the pass and the continuation before p() is
     * called, so they are in place if the caller suspends.
     */
    fun suspendUntilState(state: xw5?, ca: ca0): Any? {
        val cancellable = dn0(1, qj7.T(ca))
        cancellable.r()
        currentState = state
        continuation = cancellable
        return cancellable.p()
    }

    override fun t(o: Any?) {
        val owner = this.owner
        synchronized(owner.P) {
            owner.O.l(this)
        }
        outerContinuation.t(o)
    }

    override fun B0(ltr: Long): Long = delegate.B0(ltr)
    override fun M(width: Float): Long = delegate.M(width)
    override fun t0(width: Float): Int = delegate.t0(width)
    override fun w(sp: Long): Float = delegate.w(sp)
    override fun a(): Float = delegate.a()
    /**
     * Computed here instead of forwarded: with a() at 2, g0(10) gives 20 and U(10) gives 5.
     */
    override fun g0(dp: Float): Float = delegate.a() * dp
    override fun R(sp: Int): Float = delegate.R(sp)
    override fun U(sp: Float): Float = sp / delegate.a()
    override fun p(width: Float): Long = delegate.p(width)
    override fun F0(width: Long): Float = delegate.F0(width)
    override fun q(sp: Long): Long = delegate.q(sp)

    fun centerOffset(): Long {
        val owner = this.owner
        val side = owner.B0(yi5.P(owner).V.d())
        val size = owner.S
        // Each axis is the float from B0's packed result minus the owner's packed integer size,
        // clamped at 0 and halved: 48 against 40 gives 4, while 30 against 40 gives 0.
        val sizeX = maxOf(0f, Float.fromBits((side shr 32).toInt()) - (size shr 32).toInt()) / 2.0f
        val sizeY = maxOf(0f, Float.fromBits((side and 0xffffffffL).toInt()) - (size and 0xffffffffL).toInt()) / 2.0f
        return (sizeX.toRawBits().toLong() shl 32) or (sizeY.toRawBits().toLong() and 0xffffffffL)
    }

    override fun a0(): Float {
        return delegate.a0()
    }

    fun runWithTimeout(l: Long, block: or2, ca: ca0): Any? {
        val cont: on7
        // A set sign bit in A marks ca as reusable; the bit is cleared and ca reused, otherwise a
        // new on7 wraps ca.
        if (ca is on7 && (ca.A and Int.MIN_VALUE) != 0) {
            ca.A = ca.A - Int.MIN_VALUE
            cont = ca
        } else {
            cont = on7(this, ca)
        }
        var result = cont.y
        val label = cont.A
        val job: kr3
        if (label != 0) {
            if (label != 1) {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            job = cont.x
            try {
                id3.T(result)
            } catch (e: Throwable) {
                job.f(an0.v)
                throw e
            }
        } else {
            id3.T(result)
            // A non-positive limit fails the pending suspendUntilState caller with a yw5 before
            // the block starts.
            if (l <= 0L) {
                val pending = continuation
                if (pending != null) {
                    val timeout = yw5(l)
                    pending.t(mi6(timeout))
                }
            }
            val timeoutJob = th1.E(owner.K0(), null, ik(l, this, null), 3)
            try {
                cont.x = timeoutJob
                cont.A = 1
                result = block.i(this, cont)
            } catch (e: Throwable) {
                timeoutJob.f(an0.v)
                throw e
            }
            val suspended = sc1.COROUTINE_SUSPENDED
            if (result === suspended) {
                return suspended
            }
            job = timeoutJob
        }
        // Reached after a direct result or a resumption; the job is cancelled in both cases, as it
        // is on failure.
        job.f(an0.v)
        return result
    }

    fun runWithTimeoutOrNull(l: Long, block: or2, jb: jb1): Any? {
        val cont: pn7
        if (jb is pn7 && (jb.z and Int.MIN_VALUE) != 0) {
            jb.z = jb.z - Int.MIN_VALUE
            cont = jb
        } else {
            cont = pn7(this, jb)
        }
        val result = cont.x
        val label = cont.z
        if (label == 0) {
            id3.T(result)
            val o = try {
                cont.z = 1
                runWithTimeout(l, block, cont)
            } catch (e: yw5) {
                return null
            }
            val suspended = sc1.COROUTINE_SUSPENDED
            if (o === suspended) {
                return suspended
            }
            return o
        }
        if (label != 1) {
            a20.l("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // A resumption at label 1 returns the value unless it carries a yw5, which becomes null.
        try {
            id3.T(result)
            return result
        } catch (e: yw5) {
            // The timeout surfaced on resumption.
        }
        return null
    }
}
