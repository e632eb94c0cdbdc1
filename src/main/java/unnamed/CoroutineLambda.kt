/*
 * Runs thirty separate suspending bodies through one state-machine class, choosing the body by
 * caseIndex; 0 to 28 each have their own branch, and any other value takes the account-creation
 * branch. A caller goes through i, which asks n for a fresh instance bound to the completion and
 * the invocation value, then starts that instance through p with x68.a as the first result. p
 * dispatches on caseIndex, and each body reads label to tell a fresh start (0) from a resume,
 * setting the next label just before each call that may suspend. argument holds the captured
 * value, while receiver holds the bound receiver or invocation value and is also reused to keep a
 * job or scope across suspensions.
 */
package unnamed

import android.util.Log
import android.view.textclassifier.TextClassifier
import com.evradex.client.api.ApiRequests
import com.evradex.client.api.LanguageOption
import com.evradex.client.api.Status
import java.util.concurrent.CancellationException

/**
 * Unchecked casts here include storage.b to ThreadLocal<Boolean> in case 8 and
 * client.config.parameters to LinkedHashMap<String, String?> in case 1.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class CoroutineLambda : ln7, or2 {
    /**
     * Resume point of the running body. 0 means not yet started; each body stores the number of
     * its next step just before a call that may suspend, so the following p call continues there.
     * Case 3 uses values up to 34, and the other bodies use 1 or 2.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects which body n copies and p runs. n builds caseIndex 29 for any value outside 0..28,
     * and p sends such values to the account-creation branch as well.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Captured value copied unchanged into every instance n creates. Each body casts it to its own
     * type, so a caseIndex paired with the wrong argument type fails at the first cast.
     */
    @JvmField
    val argument: Any?

    @JvmField
    var receiver: Any?

    constructor(receiver: Any?, argument: Any?, completion: hb1?, caseIndex: Int) : super(2, completion) {
        // The four-argument form keeps a receiver captured together with argument; n uses it for
        // the bodies whose receiver is fixed when the lambda is built.
        this.caseIndex = caseIndex
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * The three-argument form leaves receiver null; n fills it afterwards with the invocation
     * value for cases 0, 2, 3, 7, 16, 18, 22 and 26.
     */
    constructor(argument: Any?, completion: hb1?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.receiver = null
        this.argument = argument
    }

    /**
     * Case 17: reads a qx6 out of the dq4 receiver's b field and calls its g with x15.UserInput
     * and the captured or2 block. There is one suspension point; a direct return and a label-1
     * resume both end with x68.a.
     */
    private fun scrollWithUserInput(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                // Any label other than 0 or 1 lies outside this body's states; the message goes to
                // a20.l and the body returns null.
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            id3.T(result)
        } else {
            id3.T(result)
            val scrollable = (receiver as dq4).b as qx6
            val block = argument as or2
            label = 1
            val outcome = scrollable.g(x15.UserInput, block, this)
            val suspended = sc1.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return x68.a
    }

    /**
     * Case 18: starts a kr3 job in the rc1 receiver scope through th1.E, then waits on r of the
     * captured qh0 channel and returns the received value. f(null) is called on the job on every
     * exit path, whether r returns at once, resumes, or throws.
     */
    private fun receiveWithBackgroundJob(result: Any?): Any? {
        val state = label
        var value = result
        val job: kr3
        if (state != 0) {
            if (state != 1) {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            job = receiver as kr3
            try {
                id3.T(result)
            } catch (e: Throwable) {
                job.f(null)
                throw e
            }
        } else {
            id3.T(result)
            // The job must be created before receiver is overwritten below, because at label 0
            // receiver still holds the scope.
            job = th1.E(receiver as rc1, null, xc(2, null), 3)
            val received: Any?
            try {
                val channel = argument as qh0
                // receiver is reused to carry the job across the suspension; the label-1 branch
                // above casts it back to kr3.
                receiver = job
                label = 1
                received = channel.r(this)
            } catch (e: Throwable) {
                job.f(null)
                throw e
            }
            val suspended = sc1.COROUTINE_SUSPENDED
            if (received === suspended) {
                return suspended
            }
            // A non-suspending r result reaches the same f(null) call and return as a resumed one.
            value = received
        }
        // The background job only lives as long as the receive
        job.f(null)
        return value
    }

    /**
     * Case 19: hands the captured string to f on the AccountManager's events object and completes
     * with x68.a, whether f returned at once or resumed.
     */
    private fun emitEvent(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            id3.T(result)
        } else {
            id3.T(result)
            val events = (receiver as AccountManager).events
            val event = argument as String
            label = 1
            val outcome = events.f(event, this)
            val suspended = sc1.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return x68.a
    }

    /**
     * Case 20: starts x67.k on the account manager's events with a gh collector built from the
     * captured na5 (first argument 7), and reports COROUTINE_SUSPENDED whatever x67.k returns. A
     * resume at label 1 never returns normally; it throws the value tq4.e builds from the result.
     */
    private fun collectEvents(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state == 1) {
                throw tq4.e(result)
            }
            a20.l("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        id3.T(result)
        val events = (receiver as AppState).accountManager().events
        val collector = gh(7, argument as na5)
        label = 1
        x67.k(events, collector, this)
        return sc1.COROUTINE_SUSPENDED
    }

    /**
     * Case 21: when the captured s15 reads true, animates the uk receiver to 1.0f using fd5.c;
     * when it reads false nothing runs and x68.a is returned at once, so the animatable keeps its
     * current value.
     */
    private fun animateInWhenVisible(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            id3.T(result)
        } else {
            id3.T(result)
            val visible: di7 = argument as s15
            val spec = fd5.c
            // value is cast to Boolean without a null check, so the s15 must hold a Boolean when
            // the body starts.
            if (visible.value as Boolean) {
                val animatable = receiver as uk
                val target = 1.0f
                label = 1
                val outcome = uk.a(animatable, target, spec, null, this, 12)
                val suspended = sc1.COROUTINE_SUSPENDED
                if (outcome === suspended) {
                    return suspended
                }
            }
        }
        return x68.a
    }

    /**
     * Case 22: runs the function's optional body v against the ew6 runtime first, then calls the
     * function's i with the same runtime. Label 1 marks a resume after the body and label 2 a
     * resume after i; both paths finish with n68.u.
     */
    private fun callFunction(result: Any?): Any? {
        val function = argument as cg5
        val runtime = receiver as ew6
        val state = label
        val suspended = sc1.COROUTINE_SUSPENDED
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    id3.T(result)
                    // A resume after i ends here, so neither the body nor i runs a second time.
                    return n68.u
                }
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            id3.T(result)
        } else {
            id3.T(result)
            val body = function.v
            // With v null the body step is skipped and control goes straight to the i call below.
            if (body != null) {
                receiver = runtime
                label = 1
                val evaluated = body.g(runtime, this)
                if (evaluated === suspended) {
                    return suspended
                }
            }
        }
        receiver = null
        // label is set to 2 before i so that a resume after i returns n68.u at once instead of
        // calling i again.
        label = 2
        if (function.i(runtime, this) === suspended) {
            return suspended
        }
        return n68.u
    }

    /**
     * Case 23: with a TextClassifier receiver, returns whatever the captured block's i produces
     * for it, directly or through the label-1 resume. A null classifier skips the block and yields
     * null, which callers cannot tell apart from a block that returned null.
     */
    private fun classifyText(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state == 1) {
                id3.T(result)
                return result
            }
            a20.l("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        id3.T(result)
        val classifier = receiver as TextClassifier?
        if (classifier != null) {
            val block = argument as or2
            label = 1
            val outcome = block.i(classifier, this)
            val suspended = sc1.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
            // A non-suspending block's value is returned here, matching what the label-1 resume
            // returns.
            return outcome
        }
        return null
    }

    /**
     * Case 24: collects the fi7 receiver into a gh collector built from the captured du5 (first
     * argument 8); once collection returns, mm1.f() runs and null is returned. i reports
     * COROUTINE_SUSPENDED for this case in place of that null.
     */
    private fun collectUntilCancelled(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            id3.T(result)
        } else {
            id3.T(result)
            val flow: ek2 = receiver as fi7
            val collector = gh(8, argument as du5)
            label = 1
            val outcome = flow.a(collector, this)
            val suspended = sc1.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        mm1.f()
        return null
    }

    /**
     * Case 25: waits for the app's content loader, then hides the loading state and navigates to
     * OpenRoute for the captured string. Both steps run only after load returns or resumes; an
     * exception from load skips hideLoading and navigate alike.
     */
    private fun loadAndOpenRoute(result: Any?): Any? {
        val screen: ScreenModel = receiver as RouteScreenModel
        val state = label
        if (state != 0) {
            if (state != 1) {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            id3.T(result)
        } else {
            id3.T(result)
            val loader = screen.app.contentLoader
            label = 1
            val outcome = loader.load(this)
            val suspended = sc1.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        screen.hideLoading()
        screen.navigate(OpenRoute(argument as String))
        return x68.a
    }

    /**
     * Case 26: while the rc1 scope passes ku.E, alternates between updatePosition on the captured
     * PlayerState and a wait through fb5.d0. Label 1 resumes after an update and enters the wait
     * loop; label 2 resumes after a wait. The body returns, with x68.a, only once ku.E reports
     * false.
     */
    private fun pollWithDelay(result: Any?): Any? {
        val scope = receiver as rc1
        val state = label
        val suspended = sc1.COROUTINE_SUSPENDED
        if (state == 1) {
            id3.T(result)
        } else if (state == 0 || state == 2) {
            id3.T(result)
            if (!ku.E(scope)) {
                return x68.a
            }
            val player = argument as PlayerState
            receiver = scope
            label = 1
            if (player.updatePosition(this) === suspended) {
                return suspended
            }
        } else {
            a20.l("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        // Refresh the player every 200 ms while the scope is active
        while (true) {
            // 200 / 1000.0 gives 0.2, which Seconds.toDuration turns into the wait passed to
            // fb5.d0.
            val interval = Seconds.toDuration(200.toDouble() / 1000.0)
            receiver = scope
            label = 2
            if (fb5.d0(interval, this) === suspended) {
                return suspended
            }
            // A false ku.E after a wait returns x68.a without one more update.
            if (!ku.E(scope)) {
                return x68.a
            }
            val player = argument as PlayerState
            receiver = scope
            label = 1
            if (player.updatePosition(this) === suspended) {
                return suspended
            }
        }
    }

    /**
     * Case 27: looks up the captured segment's id in the player's timeline.startTimes and calls
     * seekTo at that time with true as the second argument. The id must be present: a missing
     * entry makes the non-null Seconds cast fail before any seek.
     */
    private fun seekToSegment(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            id3.T(result)
        } else {
            id3.T(result)
            val player = receiver as PlayerState
            val start = (player.timeline.startTimes.get((argument as Segment).id) as Seconds).value
            label = 1
            val outcome = player.seekTo(start, true, this)
            val suspended = sc1.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        return x68.a
    }

    /**
     * Case 28: runs the ar2 receiver's b, then calls j(null) on the captured n06 and clears its m
     * and n fields. The reset runs only after b finishes, at once or at the label-1 resume; an
     * exception from b propagates and leaves m and n as they were.
     */
    private fun runThenReset(result: Any?): Any? {
        val state = label
        if (state != 0) {
            if (state != 1) {
                a20.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            id3.T(result)
        } else {
            id3.T(result)
            val block = receiver as ar2
            label = 1
            val outcome = block.b(this)
            val suspended = sc1.COROUTINE_SUSPENDED
            if (outcome === suspended) {
                return suspended
            }
        }
        val target = argument as n06
        target.j(null)
        target.m = null
        target.n = null
        return x68.a
    }

    /**
     * Entry point for an invocation: n builds a fresh instance bound to the completion and value,
     * and that instance starts at label 0 with x68.a as its first result. Running the copy leaves
     * this instance's label at its own value, so the same lambda can be invoked again.
     */
    override fun i(value: Any?, completion: Any?): Any? {
        val unit = x68.a
        val lambda = n(completion as hb1, value) as CoroutineLambda
        // Only the cases in the else branch pass p's return value through to the caller.
        return when (caseIndex) {
            // These bodies never complete normally
            12, 15, 20, 24 -> {
                lambda.p(unit)
                sc1.COROUTINE_SUSPENDED
            }
            // For case 13 the value p returns is discarded and x68.a is returned in its place.
            13 -> {
                lambda.p(unit)
                unit
            }
            else -> lambda.p(unit)
        }
    }

    /**
     * Creates the per-invocation copy. Cases built with the four-argument constructor copy this
     * instance's receiver and ignore value; the others take value as the new receiver. Every case
     * copies argument, and the casts only narrow types, so a wrong type fails here before p runs.
     */
    override fun n(completion: hb1, value: Any?): hb1 {
        val captured = argument
        return when (caseIndex) {
            0 -> {
                val lambda = CoroutineLambda(captured as ij1?, completion, 0)
                lambda.receiver = value
                lambda
            }
            1 -> CoroutineLambda(receiver as ApiClient?, captured as String?, completion, 1)
            2 -> {
                val lambda = CoroutineLambda(captured as sf3?, completion, 2)
                lambda.receiver = value
                lambda
            }
            3 -> {
                val lambda = CoroutineLambda(captured as dd2?, completion, 3)
                lambda.receiver = value
                lambda
            }
            4 -> CoroutineLambda(receiver as FeedbackScreenModel?, captured as String?, completion, 4)
            5 -> CoroutineLambda(receiver as ni2?, captured as x37?, completion, 5)
            6 -> CoroutineLambda(receiver as a43?, captured as jg2?, completion, 6)
            7 -> {
                val lambda = CoroutineLambda(captured as mm3?, completion, 7)
                lambda.receiver = value
                lambda
            }
            8 -> CoroutineLambda(receiver as ir3?, captured as ar2?, completion, 8)
            9 -> CoroutineLambda(receiver as ir3?, captured as m26?, completion, 9)
            10 -> CoroutineLambda(receiver as LanguageScreenModel?, captured as LanguageOption?, completion, 10)
            11 -> CoroutineLambda(receiver as hx5?, captured as hl5?, completion, 11)
            12 -> CoroutineLambda(receiver as n34?, captured as jh?, completion, 12)
            13 -> CoroutineLambda(receiver as ed3?, captured as be4?, completion, 13)
            14 -> CoroutineLambda(receiver as qe4?, captured as bf4?, completion, 14)
            15 -> CoroutineLambda(receiver as fi7?, captured as ay4?, completion, 15)
            16 -> {
                val lambda = CoroutineLambda(captured as oy4?, completion, 16)
                lambda.receiver = value
                lambda
            }
            17 -> CoroutineLambda(receiver as dq4?, captured as or2?, completion, 17)
            18 -> {
                val lambda = CoroutineLambda(captured as qh0?, completion, 18)
                lambda.receiver = value
                lambda
            }
            19 -> CoroutineLambda(receiver as AccountManager?, captured as String?, completion, 19)
            20 -> CoroutineLambda(receiver as AppState?, captured as na5?, completion, 20)
            21 -> CoroutineLambda(receiver as uk?, captured as s15?, completion, 21)
            22 -> {
                val lambda = CoroutineLambda(captured as cg5?, completion, 22)
                lambda.receiver = value
                lambda
            }
            23 -> CoroutineLambda(receiver as TextClassifier?, captured as or2?, completion, 23)
            24 -> CoroutineLambda(receiver as fi7?, captured as du5?, completion, 24)
            25 -> CoroutineLambda(receiver as RouteScreenModel?, captured as String?, completion, 25)
            26 -> {
                val lambda = CoroutineLambda(captured as PlayerState?, completion, 26)
                lambda.receiver = value
                lambda
            }
            27 -> CoroutineLambda(receiver as PlayerState?, captured as Segment?, completion, 27)
            28 -> CoroutineLambda(receiver as ar2?, captured as n06?, completion, 28)
            else -> CoroutineLambda(receiver as CreateScreenModel?, captured as String?, completion, 29)
        }
    }

    /**
     * Runs or resumes the body chosen by caseIndex, with result as the value of the last
     * suspension point. A body returns COROUTINE_SUSPENDED to pause, its final value to complete,
     * or null after passing the resume-before-invoke message to a20.l for a label it does not
     * expect. Cases 17 to 28 are delegated to the private methods above.
     */
    override fun p(result: Any?): Any? {
        val unit: Any? = x68.a
        val captured = argument
        val suspended: Any? = sc1.COROUTINE_SUSPENDED
        return when (caseIndex) {
            // Case 0: passes the su4 invocation value to d of the captured ij1 and completes with
            // x68.a once d returns or resumes.
            0 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(result)
                        return unit
                    }
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                id3.T(result)
                val input = receiver as su4
                val handler = captured as ij1
                label = 1
                if (handler.d(input, this) === suspended) {
                    return suspended
                }
                unit
            }
            // Case 1: records the token in the client's config parameters, then sends it through
            // ApiRequests only when both the token and client.session are non-null; otherwise it
            // completes with x68.a at label 0.
            1 -> {
                val token = captured as String?
                val client = receiver as ApiClient
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(result)
                        return unit
                    }
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                id3.T(result)
                (client.config.parameters as LinkedHashMap<String, String?>).put("fcmToken", token)
                if (token != null && client.session != null) {
                    label = 1
                    if (ApiRequests.sendFcmToken(client, token, this) === suspended) {
                        return suspended
                    }
                }
                unit
            }
            // Case 2: calls a of the captured sf3 with the ew6 runtime and returns that call's
            // value as the body's result; after a suspension, the label-1 branch returns the
            // resumed value instead.
            2 -> {
                val runtime = receiver as ew6
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(result)
                        return result
                    }
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                id3.T(result)
                val body = captured as sf3
                receiver = null
                label = 1
                body.a(runtime, this)
            }
            // Case 3: declares 34 entries, steps 0 to 33, on the ew6 runtime through y, each with
            // a fixed key and sa8.Const, in the order shown.
            3 -> {
                val expressions = captured as dd2
                val runtime = receiver as ew6
                var state = label
                val kind = sa8.Const
                // Valid labels run from 0 to 34; 34 means every step has already been issued, so
                // the loop is skipped and the body completes with x68.a.
                if (state < 0 || state > 34) {
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                id3.T(result)
                // Each step declares one constant of the expression runtime; a resume continues with the next step
                while (state < 34) {
                    // Worked example: a resume with label 6 means steps 0 to 5 are done; state
                    // starts at 6, so the loop issues sum and then carries on through step 33.
                    val outcome = when (state) {
                        0 -> {
                            val key = b10.S("time")
                            // time, thisComp, thisLayer and thisProp each wrap a wc2 over
                            // expressions, with third arguments 0 to 3, through td1.e; value at
                            // step 1 uses ex with 4 instead.
                            val value = td1.e(wc2(expressions, null, 0))
                            receiver = runtime
                            label = 1
                            runtime.y(key, value, kind, this)
                        }
                        1 -> {
                            val key = b10.S("value")
                            val value = td1.e(ex(expressions, null, 4))
                            receiver = runtime
                            label = 2
                            runtime.y(key, value, kind, this)
                        }
                        2 -> {
                            val key = b10.S("thisComp")
                            val value = td1.e(wc2(expressions, null, 1))
                            receiver = runtime
                            label = 3
                            runtime.y(key, value, kind, this)
                        }
                        3 -> {
                            val key = b10.S("thisLayer")
                            val value = td1.e(wc2(expressions, null, 2))
                            receiver = runtime
                            label = 4
                            runtime.y(key, value, kind, this)
                        }
                        4 -> {
                            val key = b10.S("thisProp")
                            val value = td1.e(wc2(expressions, null, 3))
                            receiver = runtime
                            label = 5
                            runtime.y(key, value, kind, this)
                        }
                        5 -> {
                            val key = b10.S("add")
                            // The keys from add to mod each wrap a vc2 in lm0 with a different
                            // third argument: 6 for add, 7 for sum, 8 for $bm_sum and 9 for sub,
                            // then 0 for $bm_sub up to 5 for mod.
                            val value = lm0(vc2(3, null, 6))
                            receiver = runtime
                            label = 6
                            runtime.y(key, value, kind, this)
                        }
                        6 -> {
                            val key = b10.S("sum")
                            val value = lm0(vc2(3, null, 7))
                            receiver = runtime
                            label = 7
                            runtime.y(key, value, kind, this)
                        }
                        7 -> {
                            val key = b10.S("\$bm_sum")
                            val value = lm0(vc2(3, null, 8))
                            receiver = runtime
                            label = 8
                            runtime.y(key, value, kind, this)
                        }
                        8 -> {
                            val key = b10.S("sub")
                            val value = lm0(vc2(3, null, 9))
                            receiver = runtime
                            label = 9
                            runtime.y(key, value, kind, this)
                        }
                        9 -> {
                            val key = b10.S("\$bm_sub")
                            val value = lm0(vc2(3, null, 0))
                            receiver = runtime
                            label = 10
                            runtime.y(key, value, kind, this)
                        }
                        10 -> {
                            val key = b10.S("mul")
                            val value = lm0(vc2(3, null, 1))
                            receiver = runtime
                            label = 11
                            runtime.y(key, value, kind, this)
                        }
                        11 -> {
                            val key = b10.S("\$bm_mul")
                            val value = lm0(vc2(3, null, 2))
                            receiver = runtime
                            label = 12
                            runtime.y(key, value, kind, this)
                        }
                        12 -> {
                            val key = b10.S("div")
                            val value = lm0(vc2(3, null, 3))
                            receiver = runtime
                            label = 13
                            runtime.y(key, value, kind, this)
                        }
                        13 -> {
                            val key = b10.S("\$bm_div")
                            val value = lm0(vc2(3, null, 4))
                            receiver = runtime
                            label = 14
                            runtime.y(key, value, kind, this)
                        }
                        14 -> {
                            val key = b10.S("mod")
                            val value = lm0(vc2(3, null, 5))
                            receiver = runtime
                            label = 15
                            runtime.y(key, value, kind, this)
                        }
                        15 -> {
                            val key = b10.S("clamp")
                            val parameters = arrayOf<zr2>(
                                y7.f("v", null, 6),
                                y7.f("from", null, 6),
                                y7.f("to", null, 6)
                            )
                            // clamp takes three entries named v, from and to, each built by y7.f
                            // with 6 as its last argument, and y7.h combines them with sz0 whose
                            // third argument is 4.
                            val value = y7.h(sz0(3, null, 4), "", parameters)
                            receiver = runtime
                            label = 16
                            runtime.y(key, value, kind, this)
                        }
                        16 -> {
                            val key = b10.S("dot")
                            val value = lm0(fh4(3, null))
                            receiver = runtime
                            label = 17
                            runtime.y(key, value, kind, this)
                        }
                        17 -> {
                            val key = b10.S("length")
                            val value = lm0(gh4(3, null))
                            receiver = runtime
                            label = 18
                            runtime.y(key, value, kind, this)
                        }
                        18 -> {
                            val key = b10.S("normalize")
                            val length = lm0(gh4(3, null))
                            // normalize builds its own gh4 wrapped in lm0 and then in y33, rather
                            // than reusing the value declared for length at step 17.
                            val value = lm0(y33(length, null))
                            receiver = runtime
                            label = 19
                            runtime.y(key, value, kind, this)
                        }
                        19 -> {
                            val key = b10.S("degreesToRadians")
                            val parameters = arrayOf<zr2>(y7.f("deg", null, 6))
                            val value = y7.h(sz0(3, null, 5), "", parameters)
                            receiver = runtime
                            label = 20
                            runtime.y(key, value, kind, this)
                        }
                        20 -> {
                            val key = b10.S("radiansToDegrees")
                            val parameters = arrayOf<zr2>(y7.f("rad", null, 6))
                            val value = y7.h(sz0(3, null, 3), "", parameters)
                            receiver = runtime
                            label = 21
                            runtime.y(key, value, kind, this)
                        }
                        21 -> {
                            val key = b10.S("rgbToHsl")
                            val parameters = arrayOf<zr2>(y7.f("rgb", null, 6))
                            val value = y7.h(sz0(3, null, 1), "", parameters)
                            receiver = runtime
                            label = 22
                            runtime.y(key, value, kind, this)
                        }
                        22 -> {
                            val key = b10.S("hslToRgb")
                            val parameters = arrayOf<zr2>(y7.f("hsl", null, 6))
                            val value = y7.h(sz0(3, null, 0), "", parameters)
                            receiver = runtime
                            label = 23
                            runtime.y(key, value, kind, this)
                        }
                        23 -> {
                            val key = b10.S("hexToRgb")
                            val parameters = arrayOf<zr2>(y7.f("hex", null, 6))
                            val value = y7.h(rz0(3, null, 0), "", parameters)
                            receiver = runtime
                            label = 24
                            runtime.y(key, value, kind, this)
                        }
                        24 -> {
                            val key = b10.S("framesToTime")
                            val frameDefault = za0(2, null, 8)
                            // framesToTime and timeToFrames give each entry a value built by sc2
                            // around a za0 or uj, and pass 2 as the last argument instead of the 6
                            // used by the single-entry steps.
                            val frame = y7.f("frame", sc2(frameDefault), 2)
                            val fpsDefault = za0(2, null, 9)
                            val parameters = arrayOf<zr2>(frame, y7.f("fps", sc2(fpsDefault), 2))
                            val value = y7.h(sz0(3, null, 6), "", parameters)
                            receiver = runtime
                            label = 25
                            runtime.y(key, value, kind, this)
                        }
                        25 -> {
                            val key = b10.S("timeToFrames")
                            val timeDefault = za0(2, null, 10)
                            val time = y7.f("time", sc2(timeDefault), 2)
                            val fpsDefault = za0(2, null, 11)
                            val fps = y7.f("fps", sc2(fpsDefault), 2)
                            val durationDefault = uj(2, null, 8)
                            val parameters = arrayOf<zr2>(time, fps, y7.f("isDuration", sc2(durationDefault), 2))
                            val value = y7.h(sz0(3, null, 7), "", parameters)
                            receiver = runtime
                            label = 26
                            runtime.y(key, value, kind, this)
                        }
                        26 -> {
                            val key = b10.S("random")
                            // random and gaussRandom differ only in the boolean passed to j96:
                            // false for random and true for gaussRandom.
                            val value = lm0(j96(false, null))
                            receiver = runtime
                            label = 27
                            runtime.y(key, value, kind, this)
                        }
                        27 -> {
                            val key = b10.S("gaussRandom")
                            val value = lm0(j96(true, null))
                            receiver = runtime
                            label = 28
                            runtime.y(key, value, kind, this)
                        }
                        28 -> {
                            val key = b10.S("setRandom")
                            val value = lm0(fa(3, null, 11))
                            receiver = runtime
                            label = 29
                            runtime.y(key, value, kind, this)
                        }
                        29 -> {
                            val key = b10.S("noise")
                            val value = lm0(uq3(3, null, 3))
                            receiver = runtime
                            label = 30
                            runtime.y(key, value, kind, this)
                        }
                        30 -> {
                            val key = b10.S("linear")
                            // The easing keys wrap l32.d for linear and ed2.c, ed2.a and ed2.b for
                            // ease, easeIn and easeOut, each through im5.d.
                            val value = im5.d(l32.d)
                            receiver = runtime
                            label = 31
                            runtime.y(key, value, kind, this)
                        }
                        31 -> {
                            val key = b10.S("ease")
                            val value = im5.d(ed2.c)
                            receiver = runtime
                            label = 32
                            runtime.y(key, value, kind, this)
                        }
                        32 -> {
                            val key = b10.S("easeIn")
                            val value = im5.d(ed2.a)
                            receiver = runtime
                            label = 33
                            runtime.y(key, value, kind, this)
                        }
                        else -> {
                            val key = b10.S("easeOut")
                            val value = im5.d(ed2.b)
                            receiver = null
                            label = 34
                            runtime.y(key, value, kind, this)
                        }
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                    // state advances locally only after a y call that did not suspend; a suspended
                    // call returns above, and the next p call reads the label already stored.
                    state++
                }
                unit
            }
            // Case 4: shows loading, sends the captured text with the screen's topic, timestamp
            // and note through ApiRequests.sendFeedback, then acts on the returned Status. The
            // arguments go in the order client, text, topic, timestamp, note.
            4 -> {
                val screen = receiver as FeedbackScreenModel
                val state = label
                val response: Any?
                if (state != 0) {
                    if (state != 1) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    id3.T(result)
                    response = result
                } else {
                    id3.T(result)
                    screen.showLoading()
                    val client = screen.app.apiClient
                    val topic = screen.topic
                    val note = screen.note
                    val timestamp = screen.timestamp
                    val text = captured as String
                    label = 1
                    response = ApiRequests.sendFeedback(client, text, topic, timestamp, note, this)
                    if (response === suspended) {
                        return suspended
                    }
                }
                // A null Status and a Status whose success is null both reach the retry branch,
                // because the safe call turns either case into a null success.
                val status = response as Status?
                val success: Boolean? = status?.success
                if (success == null) {
                    ScreenModel.showRetryError(screen, null, ye2(screen, 0), 1)
                    return unit
                }
                if (success == false) {
                    // status is non-null here because success was read from it; a null message
                    // falls back to the genericError text from the screen's strings.
                    val message = status!!.message
                    ScreenModel.showError(screen, null, message ?: screen.strings().genericError(), ye2(screen, 1), 1)
                    return unit
                }
                if (success == true) {
                    // Only a true success hides loading and moves to FeedbackSent; both error
                    // branches pass the screen an ye2 built for it, with 0 for retry and 1 for
                    // error.
                    screen.hideLoading()
                    screen.navigate(FeedbackSent)
                    return unit
                }
                yh2.q()
                null
            }
            // Case 5: decides whether to register a lifecycle callback. It fetches the subscriber
            // map from ti2.a, stops with a log line when no subscriber's a.k() is true, then waits
            // on settings.b(this) before evaluating the flags. Labels 0 and 1 run the subscriber
            // check, while label 2 goes straight to the flag evaluation.
            5 -> {
                val lifecycle = receiver as ni2
                val settings = lifecycle.b
                val state = label
                if (state != 2) {
                    val subscribers: Any?
                    if (state != 0) {
                        if (state != 1) {
                            a20.l("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        id3.T(result)
                        subscribers = result
                    } else {
                        id3.T(result)
                        val registry = ti2.a
                        label = 1
                        subscribers = registry.b(this)
                        if (subscribers === suspended) {
                            return suspended
                        }
                    }
                    val values: Iterable<*> = (subscribers as Map<*, *>).values
                    // The loop stops at the first subscriber whose a.k() is true; an empty map
                    // leaves anyActive false and ends the body after the log line.
                    var anyActive = false
                    for (subscriber in values) {
                        if ((subscriber as dd1).a.k()) {
                            anyActive = true
                            break
                        }
                    }
                    if (!anyActive) {
                        b10.t(Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events."))
                        return unit
                    }
                    label = 2
                    if (settings.b(this) === suspended) {
                        return suspended
                    }
                } else {
                    id3.T(result)
                }
                // The first non-null of settings.a.a() and settings.b.a() decides, and when both
                // are null the flag stays true. Example: null from settings.a.a() and false from
                // settings.b.a() give enabled = false.
                var enabled = true
                val localEnabled = settings.a.a()
                if (localEnabled != null) {
                    enabled = localEnabled
                } else {
                    val remoteEnabled = settings.b.a()
                    if (remoteEnabled != null) {
                        enabled = remoteEnabled
                    }
                }
                if (!enabled) {
                    b10.t(Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events."))
                } else {
                    val lifecycleClient = lifecycle.a
                    val callback = yh2(6)
                    // a() is called on the client before the yh2(6) callback is appended to its j
                    // collection, and neither happens unless both the subscriber and the flag
                    // checks pass.
                    lifecycleClient.a()
                    lifecycleClient.j.add(callback)
                }
                unit
            }
            // Case 6: looks up a kr3 in the a43 client's c() by qn9.x and throws ww0 with the
            // closed-client message when there is none or its b() is false. Otherwise it returns
            // whatever client.b yields for the captured jg2, and at label 1 it returns the resumed
            // value unchanged.
            6 -> {
                val client = receiver as a43
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(result)
                        return result
                    }
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                id3.T(result)
                val job = client.c().m0(qn9.x) as kr3?
                if (job == null || !job.b()) {
                    throw ww0("Client already closed", 0)
                }
                val request = captured as jg2
                label = 1
                client.b(request, this)
            }
            // Case 7: same shape as case 2, but the callable is the z field of the captured mm3,
            // and its g receives the runtime; the value g returns is the body's result.
            7 -> {
                val runtime = receiver as ew6
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(result)
                        return result
                    }
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                id3.T(result)
                val body = (captured as mm3).z
                receiver = null
                label = 1
                body.g(runtime, this)
            }
            // Case 8: updates the data store behind a reentrancy flag held in the ThreadLocal at
            // storage.b. The flag is checked and set before the update starts, and cleared whether
            // the update returns, resumes or throws; the updated h15 is the body's result.
            8 -> {
                val storage = receiver as ir3
                val editing = storage.b as ThreadLocal<Boolean>
                val state = label
                if (state != 0 && state != 1) {
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    id3.T(result)
                    val current = editing.get()
                    // A flag that is already true means this edit was started from inside another
                    // edit callback on the same thread; the message goes to a20.l and null is
                    // returned before the store is touched.
                    if (lj3.C(current, true)) {
                        a20.l("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                        return null
                    }
                    // The flag is set only at label 0, so a resume neither checks nor sets it
                    // again.
                    editing.set(true)
                }
                val preferences: h15
                try {
                    val updated: Any?
                    if (state == 0) {
                        val dataStore = storage.c
                        // The captured ar2 is wrapped in ex and then in j26 before dataStore.a
                        // receives it.
                        val transform = ex(captured as ar2, null, 6)
                        label = 1
                        updated = dataStore.a(j26(transform, null, 1), this)
                        if (updated === suspended) {
                            return suspended
                        }
                    } else {
                        id3.T(result)
                        updated = result
                    }
                    preferences = updated as h15
                } catch (e: Throwable) {
                    // Clearing the flag here as well keeps a failed update from leaving it true,
                    // which would send every later edit on that thread into the reentrancy branch.
                    editing.set(false)
                    throw e
                }
                editing.set(false)
                preferences
            }
            // Case 9: awaits id3.v on storage.c.a.data, then returns the value stored under the
            // captured m26 key in that h15. A null h15 or a key with no value gives -1L.
            9 -> {
                val state = label
                val loaded: Any?
                if (state != 0) {
                    if (state != 1) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    id3.T(result)
                    loaded = result
                } else {
                    id3.T(result)
                    val data: ek2 = (receiver as ir3).c.a.data
                    label = 1
                    loaded = id3.v(data, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                val preferences = loaded as h15?
                if (preferences != null) {
                    val key = captured as m26
                    var value = preferences.a.get(key)
                    // Byte arrays are returned as copies, so a caller that changes the array does
                    // not change the one held in preferences.a.
                    if (value is ByteArray) {
                        value = value.copyOf()
                    }
                    if (value != null) {
                        return value
                    }
                }
                -1L
            }
            // Case 10: saves the chosen language name under "language", refreshes the app, reloads
            // content only when the refresh reports true, then hides loading and navigates to
            // LanguageUpdated. Label 1 resumes after the refresh and label 2 after the reload.
            10 -> {
                val screen: ScreenModel = receiver as LanguageScreenModel
                val state = label
                if (state != 2) {
                    val refreshed: Any?
                    if (state != 0) {
                        if (state != 1) {
                            a20.l("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        id3.T(result)
                        refreshed = result
                    } else {
                        id3.T(result)
                        val settings = screen.app.settings
                        val language = (captured as LanguageOption).language.name
                        (settings.store as wa9).X("language", language)
                        val app = screen.app
                        label = 1
                        refreshed = AppState.refresh(app, this, 7)
                        if (refreshed === suspended) {
                            return suspended
                        }
                    }
                    // A false refresh skips the reload entirely, yet loading is still hidden and
                    // navigation to LanguageUpdated still follows.
                    if (refreshed as Boolean) {
                        val loader = screen.app.contentLoader
                        label = 2
                        if (loader.reload(this) === suspended) {
                            return suspended
                        }
                    }
                } else {
                    id3.T(result)
                }
                screen.hideLoading()
                screen.navigate(LanguageUpdated)
                unit
            }
            // Case 11: calls d96.k with the hx5 receiver and a cc0 built from the captured hl5,
            // and completes with x68.a once that call returns or resumes.
            11 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        id3.T(result)
                        return unit
                    }
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                id3.T(result)
                val scope = receiver as hx5
                val block = cc0(captured as hl5, null, 1)
                label = 1
                if (d96.k(scope, block, this) === suspended) {
                    return suspended
                }
                unit
            }
            // Case 12: starts ss5.a on the n34 receiver with the captured jh and reports
            // COROUTINE_SUSPENDED whatever that call returns. A resume at label 1 never returns
            // normally; it throws the value tq4.e builds from the result.
            12 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        throw tq4.e(result)
                    }
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                id3.T(result)
                val source = receiver as n34
                val handler = captured as jh
                label = 1
                ss5.a(source, handler, this)
                suspended
            }
            // Case 13: handles an image asset and completes with x68.a. A failure prints a line
            // with the asset's d and its stack trace, and the body still returns x68.a.
            13 -> {
                val asset = captured as be4
                val state = label
                if (state != 0 && state != 1 && state != 2) {
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    id3.T(result)
                }
                try {
                    var loaded: Any? = null
                    if (state == 2) {
                        id3.T(result)
                        throw NullPointerException()
                    } else if (state == 1) {
                        id3.T(result)
                        loaded = result
                    } else {
                        val loader = receiver as ed3
                        val image = (asset as h93).i
                        label = 1
                    }
                    if (loaded != null) {
                        throw ClassCastException()
                    }
                    unit
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    val message = "\u26d4 [Compottie] " + ("Image asset failed to load: " + (asset as h93).d)
                    println(message)
                    e.printStackTrace()
                    unit
                }
            }
            // Case 14: reuses the rc cached in font.i, writes whatever it ends with back to
            // font.i, and returns null when no rc is available. With one, it returns h11.m0 of two
            // pl5 pairs that share that rc, one built with font.a and one with font.b.
            14 -> {
                val font = receiver as qe4
                val state = label
                if (state != 0 && state != 1) {
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    id3.T(result)
                }
                try {
                    var typeface: rc?
                    if (state == 1) {
                        id3.T(result)
                        typeface = result as rc?
                    } else {
                        typeface = font.i
                        if (typeface == null) {
                            val source = font.j.value as se4
                            label = 1
                            typeface = null
                        }
                    }
                    font.i = typeface
                    if (typeface == null) {
                        return null
                    }
                    h11.m0(arrayOf(pl5(font.a, typeface), pl5(font.b, typeface)))
                } catch (e: CancellationException) {
                    // Cancellation passes through; any other failure prints font.a and font.b with
                    // the stack trace and yields null, the same result as a missing rc.
                    throw e
                } catch (e: Throwable) {
                    val message = "\u26d4 [Compottie] " + ("Font asset failed to load: " + font.a + " - " + font.b)
                    println(message)
                    e.printStackTrace()
                    null
                }
            }
            // Case 15: collects the fi7 receiver into a gh collector built from the captured ay4
            // (first argument 6); once collection returns, mm1.f() runs and null is returned,
            // which i replaces with COROUTINE_SUSPENDED.
            15 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    id3.T(result)
                } else {
                    id3.T(result)
                    val flow: ek2 = receiver as fi7
                    val collector = gh(6, captured as ay4)
                    label = 1
                    if (flow.a(collector, this) === suspended) {
                        return suspended
                    }
                }
                mm1.f()
                null
            }
            // Case 16: loops while ou.F accepts the scope's c(), receiving a ky4 from handler.h
            // and passing it to handler.R together with handler.b and two values that g0 derives
            // from 6.0f and 1.0f. Label 1 resumes after a receive and label 2 after R. Whether the
            // loop ends or something throws, handler.i is set to null before the body leaves.
            16 -> {
                val handler = captured as oy4
                val state = label
                if (state != 0 && state != 1 && state != 2) {
                    a20.l("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) {
                    id3.T(result)
                }
                val scope = receiver as rc1
                try {
                    if (state != 0) {
                        id3.T(result)
                    }
                    // At label 1, result is the received event; at label 2 it is the value R
                    // resumed with, and the next receive replaces it.
                    var event: Any? = result
                    // Resuming after a channel read goes straight to handling the received event
                    var received = state == 1
                    while (true) {
                        if (!received) {
                            if (!ou.F(scope.c())) {
                                break
                            }
                            val channel = handler.h
                            receiver = scope
                            label = 1
                            event = channel.r(this)
                            if (event === suspended) {
                                return suspended
                            }
                        }
                        // Cleared after one use, so every later pass checks the scope and reads a
                        // new event before calling R.
                        received = false
                        val update = event as ky4
                        // g0 is called afresh for each event, so the two values follow whatever
                        // handler.d holds at that moment.
                        val sixDp = (handler.d as cs1).g0(6.0f)
                        val oneDp = (handler.d as cs1).g0(1.0f)
                        val target = handler.b as qx6
                        receiver = scope
                        label = 2
                        if (handler.R(target, update, sixDp, oneDp, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    handler.i = null
                    throw e
                }
                // Reached once the scope check fails; together with the catch above, handler.i is
                // cleared on both the normal and the failing exit.
                handler.i = null
                unit
            }
            // Cases 17 to 28 run in the private methods above, which follow the same label rules
            // as the inline cases.
            17 -> scrollWithUserInput(result)
            18 -> receiveWithBackgroundJob(result)
            19 -> emitEvent(result)
            20 -> collectEvents(result)
            21 -> animateInWhenVisible(result)
            22 -> callFunction(result)
            23 -> classifyText(result)
            24 -> collectUntilCancelled(result)
            25 -> loadAndOpenRoute(result)
            26 -> pollWithDelay(result)
            27 -> seekToSegment(result)
            28 -> runThenReset(result)
            else -> {
                // Case 29, which also serves any caseIndex outside 0..28: passes
                // accounts.analytics and "create_start" to zy0.U, creates an account with the
                // captured name and a ps5(19) callback, then branches on the CreateResult.
                val screen = receiver as CreateScreenModel
                val state = label
                val created: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            id3.T(result)
                            return unit
                        }
                        a20.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    id3.T(result)
                    created = result
                } else {
                    id3.T(result)
                    val accounts = screen.app.accountManager()
                    val name = captured as String
                    val onProgress = ps5(19)
                    label = 1
                    // This call comes after the label is set and before create, so it runs once
                    // per start and not again on a resume.
                    zy0.U(accounts.analytics, "create_start")
                    created = accounts.create(null, name, onProgress, this)
                    if (created === suspended) {
                        return suspended
                    }
                }
                val outcome = created as CreateResult
                // Results are tested in a fixed order: CreateFailed shows a retry error,
                // CreatePending hands off to onCreatePending at label 2, and CreateSucceeded hides
                // loading and navigates to Destinations.home.
                if (lj3.C(outcome, CreateFailed)) {
                    ScreenModel.showRetryError(screen, null, rv(screen, 8), 1)
                    return unit
                }
                if (!lj3.C(outcome, CreatePending)) {
                    if (lj3.C(outcome, CreateSucceeded)) {
                        screen.hideLoading()
                        screen.navigate(Destinations.home)
                        return unit
                    }
                    yh2.q()
                    return null
                }
                // A label-2 resume returns x68.a at once, so the value onCreatePending resumes
                // with is never inspected.
                label = 2
                if (screen.onCreatePending(this) !== suspended) {
                    return unit
                }
                suspended
            }
        }
    }
}
