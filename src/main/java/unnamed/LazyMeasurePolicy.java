/*
 * Measure policy for subcomposed layouts. It copies the layout direction, density and font scale
 * into the shared scope, then runs the stored measuring lambda either in the regular scope or in
 * the approach scope. The result is wrapped together with the count of items composed in that
 * pass.
 */
package unnamed;

import java.util.List;

public final class LazyMeasurePolicy extends MeasurePolicyBase {
    public final Function2 $prefetchScope;
    public final SubcompositionState $state;

    public LazyMeasurePolicy(SubcompositionState state, Function2 function2, String str) {
        this.$state = state;
        this.$prefetchScope = function2;
        super(str);
    }

    @Override
    public final MeasureResult measure(MeasureContext measureContext, List list, long j) {
        SubcompositionState state = this.$state;
        state.scope.layoutDirection = measureContext.getLayoutDirection();
        state.scope.density = measureContext.getDensity();
        state.scope.fontScale = measureContext.getFontScale();
        MeasureResult measureResult;
        // A lookahead pass, or a tree with no lookahead root, uses the regular scope and its
        // currentIndex; any other pass uses approachScope and postLookaheadIndex.
        if (measureContext.isLookingAhead() || state.root.lookaheadRoot == null) {
            // Reset before invoking, so the index read on the next line counts only the items
            // composed during this measure.
            state.currentIndex = 0;
            measureResult = (MeasureResult) this.$prefetchScope.invoke(state.scope, new Constraints(j));
            return new SubcomposeMeasureResult(measureResult, state, state.currentIndex, measureResult, 1);
        }
        state.postLookaheadIndex = 0;
        measureResult = (MeasureResult) this.$prefetchScope.invoke(state.approachScope, new Constraints(j));
        return new SubcomposeMeasureResult(measureResult, state, state.postLookaheadIndex, measureResult, 0);
    }
}
