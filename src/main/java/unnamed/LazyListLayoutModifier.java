/*
 * Decides whether a lazy list may lay out items beyond its visible bounds in a requested
 * direction, and passes measurement straight through to its single child. Directions are integer
 * codes. canScrollBeyondBounds first rejects codes that do not fit the current orientation. It
 * then asks isBeyondBoundsForward whether the code points toward later items, and compares the
 * visible interval with the item count held in state.
 */
package unnamed;

public final class LazyListLayoutModifier extends ModifierNodeBase implements MeasuringNode {
    public static final MapQuality Companion = new MapQuality();
    public BeyondBoundsState state;
    public Scroller itemProvider;
    public LayoutOrientation orientation;

    /**
     * Codes 1 and 2 are accepted for either orientation. Codes 5 and 6 are refused for a
     * horizontal list, and 3 and 4 for a vertical one. Any other code goes to Errors.fail.
     */
    public final boolean canScrollBeyondBounds(BeyondBoundsInterval info, int direction) {
        if (direction == 5 || direction == 6) {
            if (this.orientation == LayoutOrientation.Horizontal) {
                return false;
            }
        } else if (direction == 3 || direction == 4) {
            if (this.orientation == LayoutOrientation.Vertical) {
                return false;
            }
        } else if (direction != 1 && direction != 2) {
            Errors.fail("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        }
        // Forward needs an item after the interval's end, and backward needs one before its start.
        // With 10 items, an interval ending at 9 gives false going forward, and one starting at 0
        // gives false going backward.
        return isBeyondBoundsForward(direction) ? info.end < this.state.itemCount() - 1 : info.start > 0;
    }

    public final boolean isBeyondBoundsForward(int direction) {
        if (direction == 1) {
            return false;
        } else if (direction == 2) {
            return true;
        } else {
            if (direction == 5) {
                return false;
            } else if (direction == 6) {
                return true;
            }

            // For codes 3 and 4 the answer depends on the layout node's direction ordinal, and the
            // two codes take opposite sides: ordinal 1 makes 3 forward, and ordinal 0 makes 4
            // forward.
            if (direction == 3) {
                switch (NodeLookup.requireLayoutNode(this).layoutDirection.ordinal()) {
                    case 0:
                        return false;
                    case 1:
                        return true;
                    default:
                        Exceptions.noWhenBranchMatched();
                        return false;
                }
            } else if (direction == 4) {
                switch (NodeLookup.requireLayoutNode(this).layoutDirection.ordinal()) {
                    case 0:
                        return true;
                    case 1:
                        return false;
                    default:
                        Exceptions.noWhenBranchMatched();
                        return false;
                }
            } else {
                Errors.fail("Lazy list does not support beyond bounds layout for the specified direction");
            }
        }
        return false;
    }

    @Override
    public final MeasureOutcome measure(MeasureContext measure, MeasureTarget measurable, long constraints) {
        // The child is measured with the incoming constraints unchanged, and the layout takes
        // exactly the child's width and height.
        ConstraintsValue measured = measurable.measure(constraints);
        int width = measured.width;
        int height = measured.height;
        TooltipTextMapper placement = new TooltipTextMapper(measured, 6);
        return measure.layout(width, height, EmptyMapping.INSTANCE, placement);
    }
}
