/*
 * Five independent suspend helpers. One launches a coroutine for each element received on a
 * channel. One threads a value through a list of shared-preferences migrations. One runs a block
 * exclusively by swapping itself into a shared atomic slot and then holding a lock. One turns a
 * like or dislike reaction into particles, labels and a status message. Two evaluate script nodes,
 * one as a NaN-aware comparison and one as try/catch/finally. They share no state with each other
 * and touch only the holders passed to them.
 */
package unnamed

import android.content.SharedPreferences
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

suspend fun runSubscriptionLoop(
    scope: CoroutineScope,
    channel: ReceiveChannel<Any?>,
    transformer: Transformer,
    processQueue: StateHolder,
    deferredItem: StateHolder,
) {
    // The loop ends only once the channel is closed and drained, and each launched coroutine runs
    // without being awaited, so several can be in flight at once.
    for (currentPrice in channel) {
        // Skip ahead to the newest queued element when one is already waiting
        val inputValue = channel.tryReceive().getOrNull() ?: currentPrice
        scope.launch(block = SuspendBlock(inputValue, transformer, processQueue, deferredItem, null, 1))
    }
}

suspend fun runSharedPrefsLoop(
    items: List<PrefsMigration>,
    results: ArrayList<Any>,
    initialValue: Any?,
): Any? {
    // Each applied migration receives the previous migration's result. If only the second of three
    // items applies, its output is returned and results gains one entry; with an empty list,
    // initialValue comes back unchanged.
    var current = initialValue
    for (installBlock in items) {
        if (installBlock.shouldApply(current)) {
            // The cleanup block is recorded before migrateAction runs, so it stays in results even
            // if the migration throws.
            results.add(CleanUpBlock(installBlock, null, 0))
            val prefs = installBlock.sharedPrefs.value as SharedPreferences
            current = installBlock.migrateAction(PrefsView(prefs, installBlock.keys), current)
        }
    }
    return current
}

suspend fun runMutation(
    scope: CoroutineScope,
    guard: MutationGuard,
    block: suspend () -> Any?,
): Any? {
    // This throws a NullPointerException when the scope's context carries no Job.
    val job = scope.coroutineContext[Job]!!
    val mutatorEntry = MutationEntry(job)
    val current = guard.currentEntry
    // The loop retries until compareAndSet installs this entry; a failed swap means another caller
    // changed the slot between the get and the set.
    while (true) {
        val currentMutatorEntry = current.get()
        if (currentMutatorEntry != null) {
            val priority = MutationPriority.Default
            if (priority < priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
        }
        if (current.compareAndSet(currentMutatorEntry, mutatorEntry)) {
            // The running mutation is cancelled in favour of this one
            currentMutatorEntry?.job?.cancel(MutationInterrupted("Mutation interrupted"))
            break
        }
    }
    // The lock is taken only after the slot is claimed, so cancellation of the displaced mutation
    // is already requested while this call waits for the lock.
    guard.lock.acquire()
    try {
        try {
            return block()
        } finally {
            // The slot is cleared only if it still holds this entry, so a newer mutation that
            // replaced it stays installed.
            current.compareAndSet(mutatorEntry, null)
        }
    } finally {
        guard.lock.release(null)
    }
}

suspend fun applyParticleUpdate(
    clock: StateHolder,
    processQueue: StateHolder,
    hx: ParticleSystem?,
    reaction: Reaction?,
    ps: BeatCache,
    strings: StringResources,
    index: Int,
) {
    // Nothing happens when either the particle system or the reaction is null.
    if (hx == null) return
    val flags = hx.labels
    val pool = hx.activeParticles
    if (reaction == null) return
    val sceneName = reaction.liked
    val side = reaction.key
    if (reaction.active) {
        // A record for the same side with the same liked value ends the call; a record with a
        // different value is retracted at the current time before the new one is added.
        val existing = ps.entries[side]
        if (existing != null) {
            if (existing.liked == sceneName) return
            ps.retract(side, (clock.value as ClockState).time)
        }
        val randomValue = (clock.value as ClockState).time
        // Without a free particle, the call returns before any record or message is written, so an
        // earlier retraction stands alone.
        val pt = hx.obtainParticle() ?: return
        pool[side] = pt
        if (sceneName) {
            pt.startTime = randomValue + ReactionTiming.riseDelay
            // With time 1000, riseDelay 200 and holdDuration 800, the particle starts at 1200 and
            // the label and system run until 2000.
            val twinkleTime = randomValue + ReactionTiming.holdDuration + ReactionTiming.riseDelay
            hx.extendUntil(twinkleTime)
            val color = ReactionTiming.labelFor(side)
            flags.add(FloatingLabel(pt, twinkleTime, color, LabelColor.PURPLE, ReactionTiming.likeLabelDuration))
            hx.refresh()
        } else {
            val shootTime = ReactionTiming.burstDelay + randomValue
            hx.emitBurst(pt, BurstKind.DISLIKE, shootTime, randomValue, BurstColor.RED, BurstStyles.standard)
            val burstTime = randomValue + ReactionTiming.dislikeHoldDuration
            hx.extendUntil(burstTime)
            val color = "× " + ReactionTiming.labelFor(side)
            flags.add(FloatingLabel(pt, burstTime, color, LabelColor.RED, ReactionTiming.dislikeLabelDuration))
            hx.refresh()
        }
        // The stored record lets the next call for this side detect a repeat or a change of liked
        // value.
        ps.entries[side] = ReactionRecord(index, sceneName)
        processQueue.value = if (sceneName) {
            StatusMessage(strings.likeAdded(side), ColorValue(Palette.likeColor))
        } else {
            StatusMessage(strings.dislikeAdded(side), ColorValue(Palette.dislikeColor))
        }
        return
    } else if (ps.entries.containsKey(side)) {
        ps.retract(side, (clock.value as ClockState).time)
        processQueue.value = if (sceneName) {
            StatusMessage(strings.likeRemoved(side), ColorValue(Palette.neutralColor))
        } else {
            StatusMessage(strings.dislikeRemoved(side), ColorValue(Palette.neutralColor))
        }
    }
}

suspend fun checkNaNPair(
    scope: ScriptContext,
    first: ScriptNode,
    second: ScriptNode,
    action: (Any?) -> Boolean,
): BooleanValue {
    // Both operands are evaluated before any NaN check, so the second one's side effects happen
    // even when the first is NaN.
    val a = first.evaluate(scope)
    val b = second.evaluate(scope)
    val invoke = (a?.unwrap(scope) as? Number)?.toDouble()
    // NaN on either side yields false without calling compare or action; operands that are not
    // numbers become null here and go on to compare.
    if (invoke != null && invoke.isNaN()) {
        return BooleanValue(false)
    } else {
        val invoke = (b?.unwrap(scope) as? Number)?.toDouble()
        if (invoke != null && invoke.isNaN()) {
            return BooleanValue(false)
        } else {
            val invoke = scope.compare(a, b)
            return BooleanValue(action(invoke))
        }
    }
}

suspend fun runCatchingChain(
    scope: ScriptContext,
    reference: String?,
    block: ScriptNode,
    fallback: ScriptNode?,
    catchBlock: ScriptNode,
): ScriptValue? {
    try {
        return block.evaluate(scope)
    } catch (ex: InterruptSignal) {
        // Interruptions are never handed to the catch block
        throw ex
    } catch (ex: Throwable) {
        var error = ex
        // Errors whose constructor belongs to another realm are recreated in the current one
        if (error is PrimaryErrorObject &&
            error.members.lookup(ScriptKeys.constructorKey, scope) !== Realms.realmOf(scope).primaryErrorConstructor()
        ) {
            // Only the message is passed to the new constructor, and a null message becomes an
            // empty string.
            val constructor = Realms.realmOf(scope).primaryErrorConstructor()
            val message = error.message
            error = ScriptCalls.construct(
                constructor,
                ArgumentList(ScriptValues.ofString(message ?: "")),
                scope,
            ) as PrimaryErrorObject
        } else if (error is SecondaryErrorObject &&
            error.members.lookup(ScriptKeys.constructorKey, scope) !== Realms.realmOf(scope).secondaryErrorConstructor()
        ) {
            val constructor = Realms.realmOf(scope).secondaryErrorConstructor()
            val message = error.message
            error = ScriptCalls.construct(
                constructor,
                ArgumentList(ScriptValues.ofString(message ?: "")),
                scope,
            ) as Throwable
        }
        // With a reference, the caught value is bound in a new scope for catchBlock; a ThrownValue
        // contributes its payload, and any other error is converted. Without a reference,
        // catchBlock runs in the current scope.
        return if (reference != null) {
            val thrown = if (error is ThrownValue) error.value else ScriptValues.ofThrowable(error)
            scope.withScope(block = SuspendBlock(reference, thrown, catchBlock, null, 18))
        } else {
            catchBlock.evaluate(scope)
        }
    } finally {
        // The fallback runs after success, after the catch block and when an interrupt is
        // rethrown; if it throws, that exception replaces the result.
        fallback?.evaluate(scope)
    }
}
