/*
 * Draws a labelled series into a ChartDrawScope. transform sets the title and subtitle, stores a
 * SeriesRange under SeriesKeys.rangeInfo, and then calls drawSeries with a FloatIndexMatcher over
 * the values. The constructor used fixes which layout runs: the (String, int, String, ...) one
 * sets $id 0, and the (String, String, int, ...) one sets $id 1.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class ChartSeriesDrawer implements ValueMapper {
    public final int $id;
    public final String $label;
    public final ValueMapper $listener;
    public final String $unit;
    public final List $values;
    public final int $value;

    public ChartSeriesDrawer(String str, int i, String str2, List list, ValueMapper valueMapper) {
        this.$id = 0;
        this.$label = str;
        this.$value = i;
        this.$unit = str2;
        this.$values = list;
        this.$listener = valueMapper;
    }

    @Override
    public final Object transform(Object obj) {
        UnitValue result = UnitValue.INSTANCE;
        // Id 0 takes its range from the values themselves; any other id takes its range over list
        // positions, starting at zero.
        switch (this.$id) {
            case 0:
                ChartDrawScope drawScope = (ChartDrawScope) obj;
                DrawScopeExtensions.setTitle(drawScope, this.$label);
                DrawScopeExtensions.setSubtitle(drawScope, this.$value + " " + this.$unit);
                // An empty list still gets its title and subtitle, but no range is stored and no
                // series is drawn.
                if (!this.$values.isEmpty()) {
                    float current = this.$value;
                    Iterator iterator = this.$values.iterator();
                    if (iterator.hasNext()) {
                        // Smallest value of the series
                        Comparable min = (Comparable) iterator.next();
                        while (iterator.hasNext()) {
                            Comparable next = (Comparable) iterator.next();
                            if (min.compareTo(next) > 0) {
                                min = next;
                            }
                        }
                        // The interval runs from the smallest element to the last element, not to
                        // the largest, and both ends are truncated with intValue. For values [10,
                        // 30, 20] the interval is 10 to 20.
                        float low = ((Number) min).intValue();
                        float high = ((Number) CollectionUtils.last(this.$values)).intValue();
                        ValueInterval interval = new ValueInterval(low, high);
                        // The step count is the size minus two, floored at zero: three values give
                        // 1, and one or two values give 0.
                        int steps = this.$values.size() - 2;
                        SeriesRange range = new SeriesRange(current, interval, steps < 0 ? 0 : steps);
                        drawScope.set(SeriesKeys.rangeInfo, range);
                        DrawScopeExtensions.drawSeries(drawScope, new FloatIndexMatcher(this.$value, this.$values, this.$listener, 0));
                    } else {
                        Exceptions.unreachable();
                        result = null;
                    }
                }
                return result;
            default:
                ChartDrawScope drawScope2 = (ChartDrawScope) obj;
                String str = this.$label;
                // A null label leaves the title unset; in this branch the subtitle is the unit
                // alone, without the value.
                if (str != null) {
                    DrawScopeExtensions.setTitle(drawScope2, str);
                }
                DrawScopeExtensions.setSubtitle(drawScope2, this.$unit);
                float lastIndex = Helpers.lastIndex(this.$values);
                ValueInterval interval2 = new ValueInterval(0.0F, lastIndex);
                int steps2 = this.$values.size() - 2;
                SeriesRange range2 = new SeriesRange(this.$value, interval2, steps2 >= 0 ? steps2 : 0);
                drawScope2.set(SeriesKeys.rangeInfo, range2);
                DrawScopeExtensions.drawSeries(drawScope2, new FloatIndexMatcher(this.$value, this.$values, this.$listener, 1));
                return result;
        }
    }

    public ChartSeriesDrawer(String str, String str2, int i, List list, ValueMapper valueMapper) {
        this.$id = 1;
        this.$label = str;
        this.$unit = str2;
        this.$value = i;
        this.$values = list;
        this.$listener = valueMapper;
    }
}
