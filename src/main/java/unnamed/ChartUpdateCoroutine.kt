/*
 * Runs one chart refresh as a resumable state machine. It first draws the entries, with a fill and
 * an optional marker for the selected item. When there are more items than fit, it then waits for
 * the chart to settle, scrolls twice and finally shifts the chart by the overflow. Before each
 * suspension the next state goes into label and the current delay into savedOffset. On resume, the
 * labelled run blocks let states 1, 2 and 3 continue at the selection check, the second scroll and
 * the final shift. A ChartEffect is launched on scope before each scroll and after the shift, with
 * codes 0, 1 and 2.
 */
package unnamed

class ChartUpdateCoroutine(
    val items: List<*>,
    val chart: ChartView,
    val entries: List<*>,
    val position: StateCell,
    val highlight: Boolean,
    val scope: TaskScope,
    val selection: StateCell,
    val animator: ChartAnimator,
    continuation: ResumeHandle?
) : SuspendBlock(1, continuation), OneArgCall {
    /**
     * Delay chosen in state 0; it is saved before each suspension and restored on resume.
     */
    var savedOffset = 0.0
    /**
     * Next state to run: 0 before the first call, 1 to 3 after each suspension point; any other
     * value makes resume raise an illegal-state error and return null.
     */
    var label = 0

    override fun callOne(o: Any?): Any? {
        // Each call builds a fresh instance bound to the caller's continuation, so the label and
        // savedOffset of this object are not carried into the new run.
        return (createTask(o as ResumeHandle?) as ChartUpdateCoroutine).resume(EmptyResult.instance)
    }

    override fun createTask(continuation: ResumeHandle?): ResumeHandle {
        val selection = this.selection
        val animator = this.animator
        return ChartUpdateCoroutine(items, chart, entries, position, highlight, scope, selection, animator, continuation)
    }

    override fun resume(o: Any?): Any? {
        val state = label
        val scope = this.scope
        val selection = this.selection
        val chart = this.chart
        val animator = this.animator
        val items = this.items
        val position: ValueHolder = this.position
        val suspended = SuspendState.COROUTINE_SUSPENDED
        var offset = 0.0
        run settle@{
            run secondScroll@{
                when (state) {
                    0 -> {
                        ResultChecks.throwOnFailure(o)
                        // Only the first item with selected set is used; with none, style and fill
                        // stay null and no marker is added.
                        val selected = items.firstOrNull { (it as ChartItem).selected } as ChartItem?
                        val style: ChartStyle?
                        if (selected != null) {
                            val rank = selected.rank
                            // The style is keyed at 19 units per rank plus 117, e.g. rank 2 gives
                            // 2 * 19 + 117 = 155.
                            style = ChallengeChart.styleFor(rank * 19.0f + 117.0f, selected.color)
                        } else {
                            style = null
                        }
                        val current = (position.value as ChartPosition).offset
                        val width = ChallengeChart.baseWidth
                        val fill: ChartFill?
                        if (style != null) {
                            val color = style.color()
                            val stops = Lists.single(ColorStop(color))
                            // A single colour stop gives a one-colour fill.
                            fill = ChartFill(1, 12, stops)
                        } else {
                            fill = null
                        }
                        val action = ItemAction(7, selected)
                        this.chart.draw(entries, current, width, fill, highlight, action)
                        val highlighted = highlight
                        // selected cannot be null here because style is only built when an item
                        // was selected; markers are added only for ranks below visibleCount.
                        if (highlighted && style != null && selected!!.rank < ChallengeChart.visibleCount) {
                            val color = style.color()
                            val markerWidth = ChartDefaults.markerWidth
                            val markers = Lists.single(Marker(color, markerWidth, 14.0f))
                            val base = (position.value as ChartPosition).offset
                            val rank = selected.rank
                            chart.addMarkers(markers, ChallengeChart.offsetFor(rank, rank, 0.5f) + base)
                        }
                        // The highlighted path uses its own delay, which also feeds the settle
                        // target below.
                        offset = if (highlighted) {
                            ChallengeChart.highlightDelay
                        } else {
                            ChartDefaults.defaultDelay
                        }
                        // With no more items than visibleCount there is nothing to scroll, so the
                        // run ends right after drawing.
                        if (items.size <= ChallengeChart.visibleCount) {
                            return EmptyResult.instance
                        }
                        val target = ChallengeChart.settleDelay + offset
                        savedOffset = offset
                        label = 1
                        // Waits on position and selection against the target delay; if this
                        // suspends, resume continues in state 1 at the selection check.
                        if (ChartMotion.awaitSettle(position, selection, target, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        offset = savedOffset
                        ResultChecks.throwOnFailure(o)
                    }
                    2 -> {
                        offset = savedOffset
                        ResultChecks.throwOnFailure(o)
                        return@secondScroll
                    }
                    3 -> {
                        ResultChecks.throwOnFailure(o)
                        return@settle
                    }
                    else -> {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A selection already made leaves the chart where it is
                if (selection.value as Int? != null) {
                    return EmptyResult.instance
                }
                // Effect 0 is started on scope before the first scroll.
                Launcher.launch(scope, null, ChartEffect(animator, null, 0), 3)
                // Each scroll target is relative to the offset read at that moment, so the second
                // scroll adds to wherever the first one ended.
                val first = (position.value as ChartPosition).offset + ChallengeChart.firstScroll
                savedOffset = offset
                label = 2
                if (ChartDefaults.scrollTo(position, first, this) === suspended) {
                    return suspended
                }
            }
            // States 1 and 2 reach here; effect 1 accompanies the second scroll.
            Launcher.launch(scope, null, ChartEffect(animator, null, 1), 3)
            val second = (position.value as ChartPosition).offset + ChallengeChart.secondScroll
            savedOffset = offset
            label = 3
            if (ChartDefaults.scrollTo(position, second, this) === suspended) {
                return suspended
            }
        }
        // Overflow is 19 units per item beyond visibleCount, clamped at zero; e.g. 8 items with
        // visibleCount 5 give (8 - 5) * 19 = 57.
        val overflow = (items.size - ChallengeChart.visibleCount) * 19.0f
        val shift = if (overflow < 0.0f) 0.0f else overflow
        val current = (position.value as ChartPosition).offset
        val duration = ChallengeChart.resetDuration
        chart.shift = shift
        chart.start = current
        chart.duration = duration
        chart.refresh()
        // Effect 2 is launched last, after the chart has been given its shift and refreshed.
        Launcher.launch(scope, null, ChartEffect(animator, null, 2), 3)
        return EmptyResult.instance
    }
}
