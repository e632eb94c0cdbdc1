/*
 * Measures its single child with unchanged constraints. It then enlarges the reported size to a
 * minimum read from MinSizeLocals.minimumSize and publishes alignment lines holding the offsets
 * that center the child inside that size.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MinSizeAlignmentLayout extends LayoutNodeBase implements MeasureNode, LocalReaderNode {
    public LinkedHashMap alignmentLines;

    @Override
    public final LayoutResult measure(MeasureContext context, MeasurableItem measurable, long constraints) {
        float minSize = ((DpValue) NodeLocals.read(this, MinSizeLocals.minimumSize)).value;
        // A negative minimum becomes zero. NaN passes through this check, then disables
        // enforcement and yields 0 px.
        if (minSize < 0.0F) {
            minSize = 0.0F;
        }
        PlacedItem placed = measurable.measure(constraints);
        // Enforcement needs the inherited enabled flag and a strictly positive minimum.
        boolean enforce = enabled && !Float.isNaN(minSize) && DpValue.compare(minSize, 0.0F) > 0;
        int minSizePx;
        if (!Float.isNaN(minSize)) {
            minSizePx = context.roundToPx(minSize);
        } else {
            minSizePx = 0;
        }
        int width = placed.width;
        if (enforce) {
            width = Math.max(width, minSizePx);
        }
        int height = placed.height;
        if (enforce) {
            height = Math.max(height, minSizePx);
        }
        if (enforce) {
            // The map is created lazily and kept on the node, so later passes overwrite the same
            // two keys.
            LinkedHashMap map = alignmentLines;
            if (map == null) {
                map = new LinkedHashMap<>(2);
                alignmentLines = map;
            }
            // Offsets that center the content inside the enlarged size
            int horizontalOffset = Math.round((minSizePx - placed.width) / 2.0F);
            map.put(MinSizeLocals.widthLine, horizontalOffset < 0 ? 0 : horizontalOffset);
            int verticalOffset = Math.round((minSizePx - placed.height) / 2.0F);
            map.put(MinSizeLocals.heightLine, verticalOffset >= 0 ? verticalOffset : 0);
        }
        Map lines = alignmentLines;
        return context.layout(width, height, lines == null ? EmptyMapValue.INSTANCE : lines, new PlaceAction(width, height, placed));
    }
}
