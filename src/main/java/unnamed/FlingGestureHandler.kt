/*
 * Collects drag deltas in a channel and turns them into a scroll animation followed by a fling.
 * canStartFling sums a pointer event's deltas, scales them and queues the result only when the
 * scroll axis can move in that direction. dispatchScroll takes a delta, merges anything still
 * queued, runs the scroll block and ends with onFling. awaitNextScrollDelta lets that block pick
 * up later deltas within a timeout. Deltas and velocities are Longs that pack float bits, x in the
 * high 32 bits and y in the low 32, and each delta handled is also fed to the x and y velocity
 * trackers.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull

public final class FlingGestureHandler(
    owner: PracticeSettings,
    @JvmField val settingsCache: SettingsCache,
    callback: ScrollCallback,
    density: ScreenDensity
) : GestureBase(owner, callback, density) {
    @JvmField
    var flingJob: Job? = null

    /**
     * Int.MAX_VALUE is the unlimited capacity, so trySend in canStartFling fails only once the
     * channel is closed.
     */
    @JvmField
    val velocityChannel: Channel<ScrollDelta> = Channel(Int.MAX_VALUE)

    /**
     * One scroll step: rawDelta goes through the scroller's direction and offset conversion,
     * performScroll runs on the axis scope with 1 as its last argument, and the returned offset is
     * converted back the same way into a float.
     */
    fun computeScrollDistance(scrollState: AxisScrollState, rawDelta: Float): Float {
        val gs = this.scroller
        
        val pxDelta = gs.reverseIfNeeded(rawDelta)
        val boundedDelta = gs.toOffset(pxDelta)
        
        val axis = scrollState.scrollAxis
        val axisState = axis.performScroll(axis.scrollScope, boundedDelta, 1)
        
        val finalDelta = gs.reverseOffsetIfNeeded(axisState)
        return gs.offsetToFloat(finalDelta)
    }

    suspend fun dispatchScroll(logic: PracticeSettings, delta: ScrollDelta, factor: Float, maxFraction: Float) {
        val trackers = this.velocityTrackers
        // Held in a Ref so the scroll block and awaitNextScrollDelta can replace the delta being
        // animated.
        val pendingDelta = Ref.ObjectRef<ScrollDelta>()
        pendingDelta.element = delta
        // The x component comes from the high 32 bits and the y component from the low 32 bits,
        // both read as float bits.
        trackers.xTracker.addDataPoint(java.lang.Float.intBitsToFloat((delta.value shr 32).toInt()), delta.timeMillis)
        trackers.yTracker.addDataPoint(java.lang.Float.intBitsToFloat((delta.value and 0xFFFFFFFFL).toInt()), delta.timeMillis)

        // Merge whatever is still queued into the delta being handled
        val queued = drainPending(velocityChannel)
        if (queued != null) {
            trackers.xTracker.addDataPoint(java.lang.Float.intBitsToFloat((queued.value shr 32).toInt()), queued.timeMillis)
            trackers.yTracker.addDataPoint(java.lang.Float.intBitsToFloat((queued.value and 0xFFFFFFFFL).toInt()), queued.timeMillis)
            // Several queued deltas fold into one, so a burst of events costs a single animation.
            pendingDelta.element = pendingDelta.element.combine(queued)
        }

        val remaining = Ref.FloatRef()
        remaining.element = logic.offsetToFloat(logic.reverseOffsetIfNeeded(pendingDelta.element.value))
        // A near-zero distance returns before the animation and before onFling, so no fling
        // starts.
        if (MathUtils.isAlmostZero(remaining.element)) {
            return
        }

        val animationState = Ref.ObjectRef<Any?>()
        // A fresh state for each dispatch; awaitNextScrollDelta makes the same call to reset it
        // when a new delta arrives.
        animationState.element = AnimationStateFactory.create(0.0f, 0.0f, 30)
        // remaining, animationState and pendingDelta are passed as shared refs, and the fallback
        // below reads remaining after this call.
        scroll(ScrollAnimationBlock(remaining, animationState, pendingDelta, factor, this, maxFraction, logic, null))

        var velocity = VelocityPacking.pack(
            trackers.xTracker.calculateVelocity(Float.MAX_VALUE),
            trackers.yTracker.calculateVelocity(Float.MAX_VALUE)
        )
        // Without a tracked velocity, derive one from the distance left over
        if (velocity == 0L) {
            // For example, remaining 250 with maxFraction 0.5 gives min(2.5, 0.5) = 0.5, so the
            // fallback is the direction-adjusted sign times 500; remaining 30 with maxFraction 2
            // gives 0.3 and a magnitude of 300.
            val fraction = Math.min(Math.abs(remaining.element) / 100.0f, maxFraction)
            val fallback = logic.reverseIfNeeded(Math.signum(remaining.element)) * fraction * 1000.0f
            if (fallback == 0.0f) {
                velocity = 0L
            } else {
                // The fallback velocity is set only on the axis of the scroll orientation, and the
                // other axis stays zero.
                velocity = if (logic.orientation == ScrollOrientation.Horizontal) {
                    VelocityPacking.pack(fallback, 0.0f)
                } else {
                    VelocityPacking.pack(0.0f, fallback)
                }
            }
        }
        this.onFling(PackedVelocity(velocity))
    }

    fun canStartFling(velocityList: VelocityList): Boolean {
        val gs = this.scroller
        val cfg = settingsCache.viewConfiguration as ViewConfiguration
        val apiLevel = Build.VERSION.SDK_INT
        val density = this.density
        
        var yMultiplier = 0.0f
        // Above API 26 the factor comes from WindowUtils and the view configuration; otherwise it
        // is 64 dp converted to pixels. Both are negated, so the summed delta changes sign when
        // scaled.
        if (apiLevel > 26) {
            yMultiplier = -WindowUtils.touchSlopY(cfg)
        } else {
            yMultiplier = -density.toPx(64.0f)
        }
        
        var xMultiplier = 0.0f
        if (apiLevel > 26) {
            xMultiplier = -WindowUtils.touchSlopX(cfg)
        } else {
            xMultiplier = -density.toPx(64.0f)
        }

        // Sum the deltas of all changes in the event
        var accumulator = OffsetValue(0L)
        val elements = velocityList.list
        for (i in elements.indices) {
            val eventPosition = elements[i].delta
            accumulator = OffsetValue(OffsetValue.add(accumulator.value, eventPosition))
        }

        val rawVelPacked = accumulator.value
        val vxRaw = java.lang.Float.intBitsToFloat((rawVelPacked shr 32).toInt())
        val vyRaw = java.lang.Float.intBitsToFloat((rawVelPacked and 0xFFFFFFFFL).toInt())

        // For example, a sum of (10, -4) with both multipliers at -2 becomes (-20, 8).
        val scaledVx = vxRaw * xMultiplier
        val scaledVy = vyRaw * yMultiplier

        // Pack the scaled components back into a Long
        val scaledVxInt = java.lang.Float.floatToRawIntBits(scaledVx).toLong()
        val scaledVyInt = java.lang.Float.floatToRawIntBits(scaledVy).toLong()
        val finalVelocity = (scaledVxInt shl 32) or (scaledVyInt and 0xFFFFFFFFL)

        // The sign of the direction-adjusted axis value picks which boundary to check; zero queues
        // nothing and falls through to active.
        val transformedVel = gs.reverseOffsetIfNeeded(finalVelocity)
        val polarity = gs.axisValue(transformedVel)
        val hasScrollVelocity = if (polarity == 0.0f) {
            false
        } else {
            val threshold = 0.0f
            if (polarity > threshold) {
                gs.scrollableState.canScrollForward()
            } else {
                gs.scrollableState.canScrollBackward()
            }
        }

        if (hasScrollVelocity) {
            val lastTime = velocityList.list.last().timestamp
            val fling = ScrollDelta(finalVelocity, lastTime, false)
            
            // The fling carries the timestamp of the last change in the event and is queued, not
            // run here.
            val flingResult = velocityChannel.trySend(fling)
            return flingResult.isSuccess
        }

        // With no usable direction, the result is just whether the gesture is already active.
        return this.active
    }

    companion object {
        // Waits up to the timeout for the next delta and records it
        @JvmStatic
        suspend fun awaitNextScrollDelta(
            handler: FlingGestureHandler,
            pendingDelta: Ref.ObjectRef<ScrollDelta>,
            remaining: Ref.FloatRef,
            logic: PracticeSettings,
            animationState: Ref.ObjectRef<Any?>,
            timeoutMillis: Long
        ): Boolean {
            // A negative timeout returns false without waiting.
            if (timeoutMillis < 0L) {
                return false
            }
            val next = withTimeoutOrNull(timeoutMillis, HandlerSuspendLambda(handler, null, 12))
            val hasRemaining: Boolean
            if (next != null) {
                val immediate = pendingDelta.element.immediate
                val value = next.value
                val time = next.timeMillis
                // The new value and time replace the old ones rather than combining with them,
                // while the earlier immediate flag is kept.
                pendingDelta.element = ScrollDelta(value, time, immediate)
                remaining.element = logic.axisValue(logic.reverseOffsetIfNeeded(value))
                animationState.element = AnimationStateFactory.create(0.0f, 0.0f, 30)
                val trackers = handler.velocityTrackers
                trackers.xTracker.addDataPoint(java.lang.Float.intBitsToFloat((next.value shr 32).toInt()), next.timeMillis)
                trackers.yTracker.addDataPoint(java.lang.Float.intBitsToFloat((next.value and 0xFFFFFFFFL).toInt()), next.timeMillis)
                // True tells the caller that distance is left to animate; a timeout gives false.
                hasRemaining = !MathUtils.isAlmostZero(remaining.element)
            } else {
                hasRemaining = false
            }
            return hasRemaining
        }

        // Combines every delta still queued in the channel, or returns null if none is queued
        @JvmStatic
        fun drainPending(channel: Channel<ScrollDelta>): ScrollDelta? {
            val poll = ChannelPoll(channel, 0)
            var combined: ScrollDelta? = null
            // Deltas are taken in queue order, so queued a, b, c give a.combine(b).combine(c), and
            // a single delta comes back as it is.
            val pending = iterator(PollingSequenceBlock(poll, null, 3))
            while (pending.hasNext()) {
                var next = pending.next()
                if (combined != null) {
                    next = combined.combine(next)
                }
                combined = next
            }
            return combined
        }
    }
}
