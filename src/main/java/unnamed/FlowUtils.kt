/*
 * Top-level helpers for a UI layer: composable screens for a multi-day challenge view and a detail
 * screen, pointer-gesture handlers for text selection, flow buffering helpers, and small numeric
 * and argument checks. Each composable follows one pattern. It opens a restart group, folds each
 * argument's change state into a dirty bit mask, runs its body only when that mask shows a change,
 * and registers a restart block that replays the call with the same arguments. Content lambdas
 * survive recomposition through rememberLambda. The gesture handlers report start, drag, stop or
 * cancel to an observer and consume leftover pointer changes once a drag completes.
 */
package unnamed

import android.content.Context
import com.evradex.client.api.Challenge
import com.evradex.client.api.YearMonthDay
import kotlinx.serialization.KSerializer
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

val defaultSize: Float = 24.0f

val defaultTracker = GestureTracker()

/**
 * Eight shared holders, each built with its tracked flag false and a fixed key. rememberLambda's
 * invalidation step only runs for tracked holders, so replacing content in any of these would
 * notify no readers.
 */
val lambda1 = MutableStateHolder(SpecFactory(9), false, 615683715)

val lambda2 = MutableStateHolder(SpecFactory(10), false, -500284411)

val lambda3 = MutableStateHolder(SpecFactory(11), false, -1616252537)

val lambda4 = MutableStateHolder(SpecFactory(12), false, 2120730696)

val lambda5 = MutableStateHolder(SpecFactory(13), false, 1562746633)

val lambda6 = MutableStateHolder(SpecFactory(14), false, 446778507)

val lambda7 = MutableStateHolder(SpecFactory(15), false, -1915830266)

val lambda8 = MutableStateHolder(SpecFactory(16), false, 1263168904)

/**
 * Kept so callers can compare a suspend call's result against the suspension marker without
 * importing the intrinsics package.
 */
val coroutineSuspended: Any = COROUTINE_SUSPENDED

val indexedHolder = AtomicHolder(18, ProviderLambda(21))

val emptyStackTrace: Array<StackTraceElement> = emptyArray()

/**
 * NONE and PENDING are separate instances that carry the same second argument, so they differ only
 * by name and identity.
 */
val NONE = NamedSymbol("NONE", 2)

val PENDING = NamedSymbol("PENDING", 2)

/**
 * Six feature descriptors that differ only in name and last flag. The entry "el_capitan" is the
 * only one with false.
 */
val features = arrayOf(
    ApiFeature("usage_and_diagnostics_listener", -1, 1L, true),
    ApiFeature("usage_and_diagnostics_consents", -1, 1L, true),
    ApiFeature("usage_and_diagnostics_check_consents", -1, 1L, true),
    ApiFeature("usage_and_diagnostics_settings_access", -1, 1L, true),
    ApiFeature("el_capitan", -1, 1L, false),
    ApiFeature("stats", -1, 1L, true),
)

/**
 * Returns the holder stored in the composer's current remembered slot. On first composition it
 * creates a tracked holder already holding content, so the replace branch below is skipped. On a
 * later pass with a different content instance it swaps the content in place. Callers keep one
 * stable holder object while its body changes.
 */
fun rememberLambda(key: Int, content: ContentBlock, composer: UiComposer): MutableStateHolder {
    var remembered = composer.rememberedValue()
    if (remembered === SentinelType.EMPTY) {
        remembered = MutableStateHolder(content, true, key)
        composer.updateRememberedValue(remembered)
    }
    val holder = remembered as MutableStateHolder
    if (holder.content != content) {
        // The old content must be non-null for invalidation to run. Filling an empty holder for
        // the first time notifies nobody.
        val wasEmpty = holder.content == null
        holder.content = content
        // A replaced lambda invalidates every scope that read the old one
        if (!wasEmpty && holder.tracked) {
            val scope = holder.scope
            if (scope != null) {
                // The holder tracks readers in two places, one single scope plus an optional list.
                // Both are cleared after invalidation, so each reader is notified once per
                // replacement until it reads again.
                scope.owner?.invalidate(scope, null)
                holder.scope = null
            }
            val scopes = holder.scopes
            if (scopes != null) {
                for (index in 0 until scopes.size) {
                    val pending = scopes[index] as RecomposeHandle
                    pending.owner?.invalidate(pending, null)
                }
                scopes.clear()
            }
        }
    }
    return holder
}

fun runBlockingDefault(block: PairAction): Any? = Templates.blockOn(EmptyContext.instance, block)

fun decodeRoute(entry: RouteKey, type: TypeDescriptor): Any? {
    // A route without stored arguments decodes from an empty bundle, so a destination whose fields
    // all have defaults still deserializes.
    var bundle = entry.argumentStore.read()
    if (bundle == null) {
        bundle = ComposeUtils.bundleOf(*arrayOf<KeyValuePair>())
    }
    // The destination's declared argument types are passed to the decoder so it can read each
    // bundle entry with the right type, keyed by argument name.
    val argumentTypes = entry.destination.arguments().mapValues { it.value.type }
    val serializer: KSerializer<*> = Serializers.serializerFor(type)
    return serializer.deserialize(BundleDecoder(bundle, argumentTypes))
}

suspend fun handleLongPressDrag(scope: PointerScope, observer: DragObserver, event: PointerEvent) {
    try {
        val down = event.changes.first()
        // A null result means no hold was reached, so the gesture ends without any observer call.
        val pressed = DragGestures.awaitHold(scope, down.id) ?: return
        val position = pressed.position
        val slop = DragGestures.touchSlop(scope.viewSettings(), down.type)
        // Selection only starts when the pointer stayed within touch slop between down and the
        // hold. If the finger drifted at least slop away, the gesture is treated as something else
        // and ignored.
        if (!(Offsets.distance(Offsets.minus(down.position, position)) < slop)) {
            return
        }
        observer.onStart(position, SelectionDefaults.none)
        // dragUntilUp returns true only when the pointer lifted normally. On that path the changes
        // still pending in the current event are consumed so no other handler reacts to the same
        // release.
        val completed = DragGestures.dragUntilUp(scope, pressed.id, DragForwarder(observer, 1))
        if (completed) {
            val changes = scope.inputNode.currentEvent.changes
            for (index in 0 until changes.size) {
                val change = changes[index]
                if (PointerChecks.hasChanged(change)) {
                    change.consume()
                }
            }
            observer.onStop()
            return
        }
        observer.onCancel()
    } catch (e: CancellationException) {
        observer.onCancel()
        throw e
    }
}

suspend fun handleSelectionGesture(scope: PointerScope, observer: DragObserver, event: PointerEvent, clickCount: Int) {
    try {
        val down = event.changes.first()
        val pointerId = down.id
        // Click count 2 selects by word, and 3 or more by paragraph. Counts below 2 also fall to
        // word mode here.
        observer.onStart(down.position, if (clickCount > 2) UiConstants.selectByParagraph else UiConstants.selectByWord)
        val lastPosition = Ref.LongRef()
        // packed unspecified offset
        lastPosition.element = 9205357640488583168L
        val timeout = scope.viewSettings().longPressTimeout()
        // Waits up to the long-press timeout. A timeout yields null and is treated as Timeout,
        // which falls through to the drag loop below, just like a Drag outcome.
        val outcome = scope.awaitWithTimeout(timeout, PressWatcher(pointerId, lastPosition, null)) ?: PressOutcome.Timeout
        if (outcome == PressOutcome.Cancel) {
            observer.onCancel()
            return
        }
        if (outcome == PressOutcome.Up) {
            observer.onStop()
            return
        }
        if (outcome == PressOutcome.Drag) {
            // A drag detected during the wait already moved the pointer. Its last position is
            // forwarded first so the selection catches up before dragUntilUp takes over.
            observer.onDragTo(lastPosition.element)
        }
        val completed = DragGestures.dragUntilUp(scope, pointerId, DragForwarder(observer, 2))
        if (completed) {
            val changes = scope.inputNode.currentEvent.changes
            for (index in 0 until changes.size) {
                val change = changes[index]
                if (PointerChecks.hasChanged(change)) {
                    change.consume()
                }
            }
            observer.onStop()
            return
        }
        observer.onCancel()
    } catch (e: CancellationException) {
        observer.onCancel()
        throw e
    }
}

/**
 * Awaits the next frame from the context's frame clock and passes the frame time to onFrame. When
 * the context carries the frame marker key, it calls Throwers.fail instead of waiting.
 */
suspend fun withNextFrame(onFrame: ValueAction): Any? {
    if (coroutineContext[ContextKeys.frameMarker] == null) {
        return CoroutineRefs.frameClockOf(coroutineContext).awaitFrame(onFrame)
    }
    Throwers.fail()
}

/**
 * Renders the challenge inside a card whose content lambda is kept stable by rememberLambda.
 */
fun challengeCard(scope: ScreenScope, challenge: Challenge, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(-1624382388)
    // Bits 1–2 record the scope (4 if changed, 2 if same) and bits 4–5 the challenge (32 or 16),
    // unless the caller already filled those slots. Example: both unchanged gives 2|16 = 18, so
    // (dirty and 0x13) equals 18 and the body is skipped unless bit 0 forces execution.
    var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(challenge)) 32 else 16)
    }
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        CardKit.card(
            scope.decorate(EmptyModifier.instance),
            null,
            Alignments.columnCenter,
            rememberLambda(1515415321, ChallengeCardContent(scope, challenge, 2), composer),
            composer,
            3456,
            2,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        // The restart block captures the original changed flags, so a restart reevaluates the
        // arguments from scratch.
        restartScope.updateBlock = ChallengeCardRestart(scope, challenge, changed, 2)
    }
}

/**
 * Shows a header with the current day and total, then a labelled grid of day cells. Each cell's
 * completion count comes from the challenge's completed dates. The modifier defaults to the empty
 * modifier when bit 1 of defaults is set.
 */
fun challengeProgress(
    scope: ScreenScope,
    challenge: Challenge,
    modifier: UiModifier?,
    composer: UiComposer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(-1295923592)
    var dirty = if ((changed and 0x30) == 0) (if (composer.changedInstance(challenge)) 32 else 16) or changed else changed
    val modifierDefault = defaults and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    // Mask 0x91 checks bit 0 plus the "same" bits of the challenge (16) and modifier (128). The
    // body is skipped only when both read as unchanged.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x91) != 144)) {
        val empty = EmptyModifier.instance
        if (modifierDefault != 0) {
            currentModifier = empty
        }
        val currentDay = challenge.currentDay
        val totalDays = challenge.totalDays
        val windowSize = UiLocals.windowSize
        // Window size class ordinal 0 gives 6-unit corners and ordinal 1 gives 8. Any other
        // ordinal hits noBranch, so only these two classes are handled.
        val cellCorner = when ((composer.consume(windowSize) as WindowSizeClass).ordinal) {
            0 -> 6.0f
            1 -> 8.0f
            else -> WhenErrors.noBranch()
        }
        val cellSpacing = when ((composer.consume(windowSize) as WindowSizeClass).ordinal) {
            0 -> 8.0f
            1 -> 12.0f
            else -> WhenErrors.noBranch()
        }
        // Converts each completed date to a 1-based day number, so a completion on the start date
        // counts as day 1.
        val dayNumbers = challenge.completedDates.map { day: YearMonthDay ->
            DateMath.daysBetween(challenge.startDate, day) + 1
        }
        // Maps day number to the number of completions on that day. Example: completions on the
        // start date twice and two days later once give {1=2, 3=1}.
        val countsByDay = countEach(ListGrouping(dayNumbers))
        val fullWidth = Sizing.fillWidth(currentModifier, 1.0f)
        val spacing = UiLocals.scaledDp(18.0f, 0.0f, composer, 2)
        val columnPolicy = ColumnLayouts.policy(SpacedArrangement(spacing, true, AlignmentLambda(27)), Alignments.columnCenter, composer, 48)
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val materialized = ComposeUtils.materializeModifier(composer, fullWidth)
        // Opens the column node. A new node is created while inserting, otherwise the existing one
        // is reused. The setters below then push measure policy, locals, key hash and modifier
        // onto it. The matching close is end(true) further down.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(TreeNode.factory)
        } else {
            composer.useNode()
        }
        NodeUpdates.set(UiConstants.setMeasurePolicy, composer, columnPolicy)
        NodeUpdates.set(UiConstants.setLocalMap, composer, localMap)
        NodeUpdates.set(UiConstants.setKeyHash, composer, keyHash)
        NodeUpdates.finishKeyHash(composer)
        NodeUpdates.set(UiConstants.setModifier, composer, materialized)
        UiElements.titleText(
            (composer.consume(UiLocals.strings) as Strings).challengeHeader(currentDay, totalDays),
            Palette.headerText, null, 0, 0, null, null, composer, 0, 124,
        )
        // Days with no entry count as zero. Example: totalDays 3, counts {1=2, 3=1},
        // requiredPerDay 1 gives 2 completed days.
        val completedDays = (1..totalDays).count { (countsByDay[it] ?: 0) >= challenge.requiredPerDay }
        val progressText = (composer.consume(UiLocals.strings) as Strings).completedDaysText(completedDays, totalDays)
        val textModifier = Sizing.fillWidth(empty, 1.0f)
        val textChanged = composer.changed(progressText)
        var description = composer.rememberedValue()
        // The semantics description is rebuilt only when the progress text changed or nothing is
        // stored yet. This keeps its identity stable across recompositions with the same text.
        if (textChanged || description === SentinelType.EMPTY) {
            description = SemanticsDescription(progressText, 3)
            composer.updateRememberedValue(description)
        }
        ContainerKit.frame(
            SemanticsModifiers.describe(textModifier, description as ValueAction),
            null,
            rememberLambda(-855833532, ChallengeDaysContent(totalDays, cellCorner, currentDay, countsByDay, challenge, cellSpacing), composer),
            composer,
            3072,
            6,
        )
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = ChallengeProgressRestart(scope, challenge, currentModifier, changed, defaults, 1)
    }
}

/**
 * Draws one day cell. It shows a done-style icon for completed days, a cross plus up to three dots
 * for past partial days, a cross for missed days, and otherwise the plain day number. Today's cell
 * gets a ring drawn beneath it, and future cells get a border.
 */
fun challengeDay(
    day: Int,
    count: Int,
    required: Int,
    today: Int,
    size: Float,
    corner: Float,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(2143208062)
    val dirty = changed or (if (composer.changedInt(day)) 4 else 2) or (if (composer.changedInt(count)) 32 else 16) or
        (if (composer.changedInt(required)) 256 else 128) or (if (composer.changedInt(today)) 2048 else 1024) or
        (if (composer.changedFloat(size)) 16384 else 8192) or (if (composer.changedFloat(corner)) 131072 else 65536)
    // Mask 0x12493 covers bit 0 and the "same" bit of all six arguments (2, 16, 128, 1024, 8192,
    // 65536). The sum of those bits, 74898, means nothing changed, so the body is skipped.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        val completed = count >= required
        // The states overlap. A past day with a partial count is both partial and not missed,
        // since missed requires a count of zero. A completed day can also be today or in the
        // future.
        val partial = 1 <= count && count < required
        val missed = day < today && count == 0
        val future = day > today
        val isToday = day == today
        // Completed outranks today for the fill, so a finished current day uses the done colour
        // rather than the highlight.
        val fill = if (completed) Palette.doneFill else if (isToday) Palette.highlight else Palette.futureFill
        val iconTint = Palette.iconTint
        val ringColor = Palette.doneFill
        val shape = Shapes.rounded(corner)
        composer.startReplaceGroup(-1961326619)
        val empty = EmptyModifier.instance
        var cellModifier = Sizing.size(empty, size)
        if (isToday) {
            composer.startReplaceGroup(-659145659)
            // The remembered ring drawer is rebuilt when the ring colour changed or when the
            // corner argument's slot (bits 16–18) reports a change, since the drawer captures
            // both.
            val invalid = composer.changedLong(ringColor) or ((dirty and 0x70000) == 131072)
            var ring = composer.rememberedValue()
            if (invalid || ring === SentinelType.EMPTY) {
                ring = TodayRingDrawer(corner, ringColor)
                composer.updateRememberedValue(ring)
            }
            cellModifier = DrawModifiers.drawUnder(cellModifier, ring as ValueAction)
            composer.end(false)
        } else {
            // An empty replace group keeps the group structure identical between the today and
            // non-today branches.
            composer.startReplaceGroup(-659128118)
            composer.end(false)
        }
        composer.end(false)
        val boxModifier = Backgrounds.fill(cellModifier, fill, shape)
            .then(if (future) Borders.stroke(empty, 1.0f, Palette.highlight, shape) else empty)
        val boxPolicy = BoxLayouts.policy(Alignments.boxCenter, false)
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val materialized = ComposeUtils.materializeModifier(composer, boxModifier)
        composer.startReusableNode()
        val inserting = composer.inserting
        val factory = TreeNode.factory
        if (inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = UiConstants.setMeasurePolicy
        NodeUpdates.set(setMeasurePolicy, composer, boxPolicy)
        val setLocalMap = UiConstants.setLocalMap
        NodeUpdates.set(setLocalMap, composer, localMap)
        val setKeyHash = UiConstants.setKeyHash
        NodeUpdates.set(setKeyHash, composer, keyHash)
        NodeUpdates.finishKeyHash(composer)
        val setModifier = UiConstants.setModifier
        NodeUpdates.set(setModifier, composer, materialized)
        // The icon branches are checked in order, so count 3 or more shows DONE_ALL, 2 shows DONE,
        // and 1 shows CHECK. A completed cell with count 0, possible when required is 0 or less,
        // skips these and reaches the later checks.
        if (completed && count >= 3) {
            composer.startReplaceGroup(-201568269)
            val label = (composer.consume(UiLocals.strings) as Strings).completedLabel()
            val iconSize = size / 3.0f
            IconKit.icon(null, IconType.DONE_ALL, label, iconTint, UiLocals.sizedModifier(iconSize, iconSize, composer, 0, 12), null, null, composer, 48, 97)
            composer.end(false)
        } else if (completed && count == 2) {
            composer.startReplaceGroup(-201290633)
            val label = (composer.consume(UiLocals.strings) as Strings).completedLabel()
            val iconSize = size / 3.0f
            IconKit.icon(null, IconType.DONE, label, iconTint, UiLocals.sizedModifier(iconSize, iconSize, composer, 0, 12), null, null, composer, 48, 97)
            composer.end(false)
        } else if (completed && count == 1) {
            composer.startReplaceGroup(-201016810)
            val label = (composer.consume(UiLocals.strings) as Strings).completedLabel()
            val iconSize = size / 3.0f
            IconKit.icon(null, IconType.CHECK, label, iconTint, UiLocals.sizedModifier(iconSize, iconSize, composer, 0, 12), null, null, composer, 48, 97)
            composer.end(false)
        } else if (partial && day < today) {
            composer.startReplaceGroup(-200718652)
            val alignment = Alignments.dayColumn
            val columnSpacing = UiLocals.scaledDp(2.0f, 0.0f, composer, 2)
            val columnPolicy = ColumnLayouts.policy(SpacedArrangement(columnSpacing, true, AlignmentLambda(27)), alignment, composer, 48)
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocalMap = composer.currentLocalMap()
            val columnModifier = ComposeUtils.materializeModifier(composer, empty)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdates.set(setMeasurePolicy, composer, columnPolicy)
            NodeUpdates.set(setLocalMap, composer, columnLocalMap)
            // applyKeyHash replaces the separate set and finishKeyHash pair used for the outer
            // box, and sets the nested column's key hash.
            NodeOutlines.applyKeyHash(columnKeyHash, composer, setKeyHash, composer)
            NodeUpdates.set(setModifier, composer, columnModifier)
            val missedLabel = (composer.consume(UiLocals.strings) as Strings).missedLabel()
            val missedTint = Palette.missedTint
            val missedSize = size / 3.0f
            IconKit.icon(null, IconType.CLOSE, missedLabel, missedTint, UiLocals.sizedModifier(missedSize, missedSize, composer, 0, 12), null, null, composer, 48, 97)
            val rowSpacing = UiLocals.scaledDp(2.0f, 0.0f, composer, 2)
            val rowPolicy = RowLayouts.policy(SpacedArrangement(rowSpacing, true, AlignmentLambda(27)), Alignments.rowCenter, composer, 0)
            val rowKeyHash = composer.compoundKeyHash.hashCode()
            val rowLocalMap = composer.currentLocalMap()
            val rowModifier = ComposeUtils.materializeModifier(composer, empty)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdates.set(setMeasurePolicy, composer, rowPolicy)
            NodeUpdates.set(setLocalMap, composer, rowLocalMap)
            NodeOutlines.applyKeyHash(rowKeyHash, composer, setKeyHash, composer)
            NodeUpdates.set(setModifier, composer, rowModifier)
            composer.startReplaceGroup(-1190538728)
            // one dot per session, at most three
            var dots = 3
            if (count <= 3) {
                dots = count
            }
            for (dot in 0 until dots) {
                BoxLayouts.box(
                    Backgrounds.fill(
                        UiElements.clip(Sizing.sizeTo(UiLocals.scaledSize(3.0f, 3.0f, 0.0f, 0.0f, composer, 12), empty), Shapes.circle),
                        Palette.doneFill,
                        UiShared.rectangleShape,
                    ),
                    composer,
                    0,
                )
            }
            // The closes run in reverse of the opens: the dots replace group, the row node, the
            // column node, then this branch's replace group.
            composer.end(false)
            composer.end(true)
            composer.end(true)
            composer.end(false)
        } else if (missed) {
            composer.startReplaceGroup(-199920402)
            val missedLabel = (composer.consume(UiLocals.strings) as Strings).missedLabel()
            val missedTint = Palette.missedTint
            val missedSize = size / 3.0f
            IconKit.icon(null, IconType.CLOSE, missedLabel, missedTint, UiLocals.sizedModifier(missedSize, missedSize, composer, 0, 12), null, null, composer, 48, 97)
            composer.end(false)
        } else {
            composer.startReplaceGroup(-199671658)
            UiElements.plainText(day.toString(), Palette.dayText, null, 0, 0, null, null, composer, 0, 124)
            composer.end(false)
        }
        composer.end(true)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = ChallengeDayRestart(day, count, required, today, size, corner, changed)
    }
}

/**
 * Builds screen density from the display metrics and the user's font scale. It uses a table-based
 * converter for that scale when one exists, and otherwise a linear converter.
 */
fun densityOf(context: Context): ScreenDensity {
    val fontScale = context.resources.configuration.fontScale
    return ScreenDensity(
        context.resources.displayMetrics.density,
        fontScale,
        FontScaleTables.forScale(fontScale) ?: LinearFontScaleConverter(fontScale),
    )
}

/**
 * Wraps the block in a flow that runs it on collection. The wrapper's second argument is null.
 */
fun createFlow(block: PairAction): FlowWrapper = FlowWrapper(BlockFlow(FlowBlock(block, null, 6)), null)

/**
 * Null is stored as CoroutineRefs.nullValue, so a null initial value is held as that marker object
 * rather than as null.
 */
fun stateFlowOf(value: Any?): ValueFlow = ValueFlow(value ?: CoroutineRefs.nullValue)

/**
 * Shows a screen whose content lambda receives the value, items and all callbacks. A back handler
 * calls onClose and onResult. Arguments 7 to 11 (label, onLabel, secondLabel, onSecondLabel and
 * onResult) default to null when their bit in defaults (0x40 through 0x400) is set.
 */
fun detailScreen(
    scope: ScreenScope,
    state: ScreenState,
    value: Double?,
    items: List<*>,
    onPrimary: Action,
    onClose: Action,
    onSecondary: Action,
    label: String?,
    onLabel: Action?,
    secondLabel: String?,
    onSecondLabel: Action?,
    onResult: ValueAction?,
    composer: UiComposer,
    changed: Int,
    defaults: Int,
) {
    composer.startRestartGroup(1902081113)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(scope)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        // Bit 0x40 in changed selects an identity check instead of an equality check for state.
        // Bit 0x1000 does the same for items.
        dirty = dirty or (if (if ((changed and 0x40) == 0) composer.changed(state) else composer.changedInstance(state)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(value)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (if ((changed and 0x1000) == 0) composer.changed(items) else composer.changedInstance(items)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onPrimary)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onClose)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(onSecondary)) 1048576 else 524288)
    }
    val labelDefault = defaults and 0x40
    if (labelDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.changed(label)) 8388608 else 4194304)
    }
    val onLabelDefault = defaults and 0x80
    var currentOnLabel = onLabel
    if (onLabelDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.changedInstance(onLabel)) 67108864 else 33554432)
    }
    val secondLabelDefault = defaults and 0x100
    var currentSecondLabel = secondLabel
    if (secondLabelDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.changed(secondLabel)) 536870912 else 268435456)
    }
    val onSecondLabelDefault = defaults and 0x200
    // Arguments beyond the first ten get a second mask. Bits 1–2 hold onSecondLabel: 6 when
    // defaulted, 4 when changed, 2 when same. Bits 4–5 hold onResult the same way.
    val secondDirtyBase = if (onSecondLabelDefault != 0) {
        6
    } else if (composer.changedInstance(onSecondLabel)) {
        4
    } else {
        2
    }
    val onResultDefault = defaults and 0x400
    val secondDirty = if (onResultDefault != 0) {
        secondDirtyBase or 0x30
    } else {
        secondDirtyBase or (if (composer.changedInstance(onResult)) 32 else 16)
    }
    val currentLabel: String?
    val currentOnSecondLabel: Action?
    val currentOnResult: ValueAction?
    if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (secondDirty and 0x13) != 18)) {
        currentLabel = if (labelDefault != 0) null else label
        if (onLabelDefault != 0) {
            currentOnLabel = null
        }
        if (secondLabelDefault != 0) {
            currentSecondLabel = null
        }
        currentOnSecondLabel = if (onSecondLabelDefault != 0) null else onSecondLabel
        currentOnResult = if (onResultDefault == 0) onResult else null
        // The back callback captures onClose and onResult. It is rebuilt when onClose's slot (bits
        // 16–18) or onResult's slot (bits 4–6 of the second mask) reports a change.
        val invalid = ((dirty and 0x70000) == 131072) or ((secondDirty and 0x70) == 32)
        var backCallback = composer.rememberedValue()
        if (invalid || backCallback === SentinelType.EMPTY) {
            backCallback = BackCallback(onClose, currentOnResult)
            composer.updateRememberedValue(backCallback)
        }
        // Shifting dirty right by 3 moves state's change bits into the callee's first slot, and 8
        // is ORed in beside them.
        MixedHelpers.attachHandler(state, backCallback as ValueAction, composer, ((dirty shr 3) and 0xe) or 8)
        CardKit.screen(
            scope, state, null, 0L, null, null, false, false, false,
            rememberLambda(
                -698253226,
                DetailScreenContent(currentSecondLabel, currentOnSecondLabel, currentLabel, currentOnLabel, onSecondary, value, onPrimary, state, items),
                composer,
            ),
            composer,
            (dirty and 0xe) or 0x30000040 or (dirty and 0x70),
            254,
        )
    } else {
        composer.skipToGroupEnd()
        // When skipped, the arguments are kept as passed, so the restart block replays the call
        // with its original values.
        currentLabel = label
        currentOnSecondLabel = onSecondLabel
        currentOnResult = onResult
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = DetailScreenRestart(
            scope, state, value, items, onPrimary, onClose, onSecondary,
            currentLabel, currentOnLabel, currentSecondLabel, currentOnSecondLabel, currentOnResult,
            changed, defaults,
        )
    }
}

/**
 * Only the modifier feeds the dirty check and the body, which is just a box. The other arguments
 * reach only the restart block.
 */
fun placeholderItem(
    modifier: UiModifier,
    title: String,
    subtitle: String?,
    selected: Boolean,
    onClick: Action,
    composer: UiComposer,
    changed: Int,
) {
    composer.startRestartGroup(1988628545)
    val dirty = (if (composer.changed(modifier)) 4 else 2) or changed
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        BoxLayouts.box(modifier, composer, dirty and 0xe)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = PlaceholderRestart(modifier, title, subtitle, selected, onClick, changed)
    }
}

fun keyedItem(provider: ItemProvider, stateHolder: Any?, index: Int, key: Any?, composer: UiComposer, changed: Int) {
    composer.startRestartGroup(1439843069)
    // Four slots are recorded: provider (4 or 2), stateHolder (32 or 16), index (256 or 128) and
    // key (2048 or 1024). The body runs unless the masked value equals 1170, meaning all four read
    // "same".
    val dirty = (if (composer.changed(provider)) 4 else 2) or changed or (if (composer.changed(stateHolder)) 32 else 16) or
        (if (composer.changedInt(index)) 256 else 128) or (if (composer.changed(key)) 2048 else 1024)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        (stateHolder as StateHolder).provide(key, rememberLambda(980966366, ItemContent(provider, index, key, 13), composer), composer, 48)
    } else {
        composer.skipToGroupEnd()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateBlock = ItemRestart(provider, stateHolder, index, key, changed)
    }
}

/**
 * Puts first's bits in the high 32 bits and second's in the low 32. Masking second stops a
 * negative float's sign extension from overwriting the high half. Example: 1f and 2f pack to
 * 0x3F80000040000000.
 */
fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    val packed = (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
    @Suppress("UNUSED_VARIABLE")
    val marker = PackedValues.marker
    return packed
}

// Counts runs of five or more equal cells; each such run scores its length minus two
fun runLengthPenalty(grid: ByteGrid, horizontal: Boolean): Int {
    val width = grid.width
    val height = grid.height
    // Horizontal scans each row across its width, and vertical scans each column down its height.
    // cells is indexed row first either way.
    val outer = if (horizontal) height else width
    val inner = if (horizontal) width else height
    @Suppress("UNCHECKED_CAST")
    val cells = grid.cells as Array<ByteArray>
    var penalty = 0
    for (i in 0 until outer) {
        // -1 is only a starting value. A first cell equal to it increments run from 0 to 1, so
        // counting stays correct.
        var previous: Byte = -1
        var run = 0
        for (j in 0 until inner) {
            val cell = if (horizontal) cells[i][j] else cells[j][i]
            if (cell == previous) {
                run++
            } else {
                if (run >= 5) {
                    run -= 2
                    penalty += run
                }
                run = 1
                previous = cell
            }
        }
        // The last run in each line is flushed here, since the inner loop only scores runs when
        // the value changes. Example: row 1,1,1,1,1,1,0 scores 6 − 2 = 4.
        if (run >= 5) {
            run -= 2
            penalty = run + penalty
        }
    }
    return penalty
}

/**
 * Returns the first main-pass event in which every change is released. An event with no changes
 * counts as all released.
 */
suspend fun awaitAllPointersUp(scope: PointerScope): PointerEvent {
    while (true) {
        val event = scope.awaitPointerEvent(EventPass.Main)
        val changes = event.changes
        var allReleased = true
        for (index in 0 until changes.size) {
            if (!PointerChecks.isReleased(changes[index])) {
                allReleased = false
                break
            }
        }
        if (allReleased) {
            return event
        }
    }
}

suspend fun detectSelectionGestures(scope: InputScope, handler: TextDragHandler, observer: DragObserver) {
    val node = scope as InputNode
    // The click counter reads timing settings from the node's owner view, so this needs an
    // attached node. eachGesture then runs the selection loop once per gesture.
    val clickCounter = ClickCounter(Nodes.requireOwner(node).viewSettings)
    UiShared.eachGesture(scope, SelectionLoop(clickCounter, handler, observer, null))
}

/**
 * The slot wraps every 10, and each slot is 3 bits wide, starting at bit 1. Example: slot 0 shifts
 * by 1, slot 3 by 10, and slot 12 by 7.
 */
fun shiftBits(value: Int, slot: Int): Int = value shl (slot % 10 * 3 + 1)

fun withBuffer(flow: DataFlow, capacity: Int): DataFlow {
    var size = capacity
    // Only -1 and -2 are accepted among negative sizes. Any other negative number raises an
    // illegal-argument error.
    if (size < 0 && size != -2 && size != -1) {
        Errors.illegalArgument("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $size")
    }
    val overflow: OverflowPolicy
    // -1 becomes a zero-size buffer that drops the oldest value. Every other size, including -2,
    // passes through unchanged with suspending overflow.
    if (size == -1) {
        size = 0
        overflow = OverflowPolicy.DROP_OLDEST
    } else {
        overflow = OverflowPolicy.SUSPEND
    }
    val context = EmptyContext.instance
    // A flow that supports fusing merges the buffer settings into itself. Any other flow gets
    // wrapped in a separate buffering operator.
    if (flow is FusibleDataFlow) {
        return flow.fuse(context, size, overflow)
    }
    return BufferedFlowOperator(flow, context, size, overflow)
}

/**
 * Returns quietly for any non-null value and otherwise hands the message to Throwers.failNull.
 */
fun ensureNotNull(value: Any?, message: String) {
    if (value != null) {
        return
    }
    Throwers.failNull(message)
}

/**
 * Raises an illegal-state error with the message when the condition is false.
 */
fun checkState(message: String, condition: Boolean) {
    if (condition) {
        return
    }
    Errors.illegalState(message)
}

/**
 * Creates a tracked holder outside any composer, so rememberLambda can invalidate its readers if
 * the holder is later replaced.
 */
fun lambdaInstance(key: Int, block: ScopedContentBlock): MutableStateHolder = MutableStateHolder(block, true, key)

/**
 * toIndex may equal size. Only a larger value raises an index error.
 */
fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex <= size) {
        return
    }
    Errors.indexOutOfBounds("toIndex ($toIndex) is greater than size ($size).")
}

fun currentTimeSeconds(): Double = millisToSeconds(System.currentTimeMillis())

@Suppress("UNCHECKED_CAST")
fun <T, K> countEach(grouping: Grouping<T, K>): Map<K, Int> {
    val counts = LinkedHashMap<K, Any?>()
    val iterator = grouping.sourceIterator()
    while (iterator.hasNext()) {
        val key = grouping.keyOf(iterator.next())
        var counter = counts[key]
        if (counter == null && !counts.containsKey(key)) {
            // Each key gets one mutable counter, incremented in place. The second pass replaces
            // every counter with its final int in the same map.
            counter = Ref.IntRef()
        }
        val count = counter as Ref.IntRef
        count.element++
        counts[key] = count
    }
    for (entry in counts.entries) {
        entry.setValue((entry.value as Ref.IntRef).element)
    }
    return counts as Map<K, Int>
}

fun isNotClassFile(path: FilePath): Boolean {
    var bytes = path.bytes
    // Takes the last path segment, after the last slash or, if there is none, the last backslash.
    var separator = Url.lastIndexOf(bytes, Markers.slash)
    if (separator == -1) {
        separator = Url.lastIndexOf(path.bytes, Markers.backslash)
    }
    if (separator != -1) {
        bytes = Url.substring(bytes, separator + 1, 0, 2)
    } else if (path.driveLetter() != null && bytes.size() == 2) {
        bytes = Url.EMPTY
    }
    // The suffix check ignores case, so a segment ending in ".CLASS" also returns false.
    return !StringMatching.endsWith(bytes.utf8(), ".class", true)
}

fun layoutAtPosition(view: HostView, node: TreeNode) {
    // The root offset of the node's outer coordinates is packed with x in the high 32 bits and y
    // in the low. Each half is rounded to whole pixels and used as the view's top-left corner,
    // keeping its measured size.
    val position = (node.nodeChain.outer as NodeCoordinates).localToRoot(0L)
    val left = Math.round(Float.fromBits((position shr 32).toInt()))
    val top = Math.round(Float.fromBits((position and 0xffffffffL).toInt()))
    view.layout(left, top, view.measuredWidth + left, view.measuredHeight + top)
}

/**
 * Example: 1500 gives 1.5.
 */
fun millisToSeconds(millis: Number): Double = millis.toDouble() / 1000.0

/**
 * A null argument throws through the non-null assertion. Example: 2 gives 120.0.
 */
fun minutesToSeconds(minutes: Int?): Double = minutes!!.toDouble() * 60.0

suspend fun handleMouseSelection(scope: PointerScope, handler: TextDragHandler, clickCounter: ClickCounter, event: PointerEvent) {
    val characterMode = UiConstants.selectByCharacter
    val down = event.changes[0]
    // shift held: extend the existing selection
    if ((event.keyboardModifiers and 1) != 0) {
        val position = down.position
        val controller = handler.controller as SelectionController
        if (controller.layoutHolder?.currentLayout() != null && controller.isEditable()) {
            controller.previousRawOffset = -1
            val focus = controller.focusTarget
            if (focus != null) {
                FocusTarget.request(focus)
            }
            handler.updateSelection(controller.currentValue(), position, false, UiConstants.selectByCharacter)
        } else {
            return
        }
        try {
            down.consume()
            val completed = DragGestures.dragUntilUp(scope, down.id, ShiftDragHandler(3, handler))
            if (completed) {
                val changes = scope.inputNode.currentEvent.changes
                for (index in 0 until changes.size) {
                    val change = changes[index]
                    if (PointerChecks.hasChanged(change)) {
                        change.consume()
                    }
                }
            }
        } finally {
            // The handler is reset even if the drag throws or the coroutine is cancelled.
            handler.reset()
        }
        return
    }
    val clicks = clickCounter.clickCount
    // Click count 1 selects by character and 2 by word. Any other count, including 0, selects by
    // paragraph.
    val mode = if (clicks != 1) {
        if (clicks != 2) UiConstants.selectByParagraph else UiConstants.selectByWord
    } else {
        characterMode
    }
    val position = down.position
    val controller = handler.controller as SelectionController
    // The selection starts only for editable, non-empty text with a current layout. Otherwise the
    // press is ignored.
    if (controller.isEditable() && controller.currentValue().annotated.text.length != 0 &&
        controller.layoutHolder?.currentLayout() != null
    ) {
        val focus = controller.focusTarget
        if (focus != null) {
            FocusTarget.request(focus)
        }
        controller.dragStartPosition = position
        controller.previousRawOffset = -1
        controller.showHandles(true)
        val range = handler.updateSelection(controller.currentValue(), controller.dragStartPosition, true, mode)
        // For double clicks and beyond, the handler is marked as already dragging and keeps the
        // initial word or paragraph range.
        if (clicks >= 2) {
            handler.dragStarted = true
            handler.lastRange = RangeBox(range)
        }
    } else {
        return
    }
    try {
        val moved = Ref.BooleanRef()
        // moved starts true for word and paragraph modes. Those presses consume the final changes
        // even without movement, while a single click consumes them only after moving.
        moved.element = mode != characterMode
        val completed = DragGestures.dragUntilUp(scope, down.id, SelectionDragHandler(handler, mode, moved, 14))
        if (completed && moved.element) {
            val changes = scope.inputNode.currentEvent.changes
            for (index in 0 until changes.size) {
                val change = changes[index]
                if (PointerChecks.hasChanged(change)) {
                    change.consume()
                }
            }
        }
    } finally {
        handler.reset()
    }
}
