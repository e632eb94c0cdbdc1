/*
 * Measures a two-slot layout: group 0 holds the content and group 1 an optional trailing item. The
 * trailing item sits beside the content when the label fits next to it, and otherwise drops below
 * the content. The layout always takes the full maximum width. Its height covers the content and,
 * when stacked, the gap plus the trailing item. StackedPlacement then places both, using the
 * vertical offset worked out here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class OffsetMeasurePolicy implements MultiMeasurePolicy {
   public final float gap;
   public final TextWidthMeasurer textStyle;
   public final String label;
   public final TextStyleSpec labelStyle;
   public final ContentPadding padding;
   public final String trailingLabel;
   public final TextStyleSpec trailingStyle;

   public OffsetMeasurePolicy(float gap, TextWidthMeasurer textStyle, String label,
                              TextStyleSpec labelStyle, ContentPadding padding,
                              String trailingLabel, TextStyleSpec trailingStyle) {
      this.gap = gap;
      this.textStyle = textStyle;
      this.label = label;
      this.labelStyle = labelStyle;
      this.padding = padding;
      this.trailingLabel = trailingLabel;
      this.trailingStyle = trailingStyle;
   }

   @Override
   public final MeasureResult measure(MeasureContext scope, List measurables, long constraints) {
      // measurables must hold two groups: index 0 needs at least one item because first is used,
      // and index 1 may be empty.
      ArrayList groups = (ArrayList) measurables;
      List content = (List) groups.get(0);
      LayoutMeasurable trailingMeasurable = (LayoutMeasurable) CollectionUtils.firstOrNull((List) groups.get(1));
      int trailingMinWidth;
      // The minimum intrinsic width at the maximum height is the narrowest the trailing item can
      // be; with no trailing item, 0 is reserved.
      if (trailingMeasurable != null) {
         trailingMinWidth = trailingMeasurable.minIntrinsicWidth(ConstraintsUtil.maxHeight(constraints));
      } else {
         trailingMinWidth = 0;
      }

      // Width reserved for the trailing content; null when it goes below the label instead
      Integer trailingWidth;
      // Example with max width 300 and trailing minimum 80: if the label fits in 220, 80 is
      // reserved. If not, with padding 16 + 16 and a trailing label 60 wide, 92 is reserved when
      // the label fits in 208. Otherwise the trailing item goes below.
      if (trailingMeasurable != null) {
         int available = ConstraintsUtil.maxWidth(constraints) - trailingMinWidth;
         if (!TextFitting.fits(this.textStyle, this.label, this.labelStyle, available, 2)) {
            LayoutDir layoutDirection = scope.getLayoutDirection();
            float start = this.padding.start(layoutDirection);
            float horizontalPadding = this.padding.end(scope.getLayoutDirection()) + start;
            int labelWidth = TextFitting.measureWidth(this.textStyle, this.trailingLabel, this.trailingStyle);
            int innerWidth = scope.roundToPx(horizontalPadding) + labelWidth;
            trailingWidth = innerWidth;
            if (!TextFitting.fits(this.textStyle, this.label, this.labelStyle, ConstraintsUtil.maxWidth(constraints) - innerWidth, 2)) {
               trailingWidth = null;
            }
         } else {
            trailingWidth = trailingMinWidth;
         }
      } else {
         trailingWidth = trailingMinWidth;
      }

      LayoutMeasurable contentMeasurable = (LayoutMeasurable) CollectionUtils.first(content);
      int contentMaxWidth = ConstraintsUtil.maxWidth(constraints)
              - (trailingWidth != null ? trailingWidth.intValue() : 0);
      LayoutPlaceable contentPlaceable = contentMeasurable.measure(
              ConstraintsFactory.create(0, contentMaxWidth < 0 ? 0 : contentMaxWidth, 0, 0, 13));
      // When the trailing item wraps below, it is measured at its minimum intrinsic width.
      LayoutPlaceable trailingPlaceable = trailingMeasurable != null
              ? trailingMeasurable.measure(ConstraintsFactory.create(0,
              trailingWidth != null ? trailingWidth.intValue() : trailingMinWidth, 0, 0, 13))
              : null;
      int gapWidth;
      // Despite its name this is a vertical offset: when stacked, the trailing item starts gap
      // pixels below the content, so a gap of 8 and a content height of 40 give 48. Side by side
      // it is 0.
      if (trailingWidth == null) {
         gapWidth = scope.roundToPx(this.gap) + contentPlaceable.height;
      } else {
         gapWidth = 0;
      }

      // Continuing the stacked example with a trailing height of 20: max(40, 48 + 20) = 68.
      int layoutHeight = Math.max(contentPlaceable.height,
              gapWidth + (trailingPlaceable != null ? trailingPlaceable.height : 0));
      int layoutWidth = ConstraintsUtil.maxWidth(constraints);
      StackedPlacement placement = new StackedPlacement(contentPlaceable, trailingPlaceable, constraints, gapWidth);
      return scope.layout(layoutWidth, layoutHeight, EmptyMapHolder.INSTANCE, placement);
   }
}
