/*
 * Passes the unboxed float input to i98.c and, when an index comes back, feeds mapper with a
 * value; the Boolean result tells whether mapper ran.
 */
package unnamed;

import java.util.List;

public final class FloatIndexMatcher implements ar2 {
   public final int kind;
   public final int target;
   public final List values;
   public final ar2 mapper;

   /**
    * Arguments land in other fields than their names suggest: the fourth becomes kind, the first
    * target, the list values and the ar2 mapper.
    */
   public FloatIndexMatcher(int kind, List target, ar2 values, int mapper)
   {
        this.kind = mapper;
        this.target = kind;
        this.values = target;
        this.mapper = values;
    }

   @Override
   public final Object b(Object input)
   {
        float x = (float) input;

        switch (this.kind)
        {
            case 0:
                boolean bl = false;
                int index = this.values.indexOf(this.target);
                int min, max;
                // For values [3, 5, 7] and target 5 the range handed to i98.c is 1..2; a target
                // missing from the list starts it at 0.
                min = index < 0? 0: index;
                max = this.values.size()-1;
                Integer k = i98.c(x, target, min, max);
                if (k != null) {
                    this.mapper.b(this.values.get(k));
                    bl = true;
                }
                return bl;

            default:
                boolean matched = false;
                // Unlike kind 0, mapper receives the index itself here rather than the list
                // element at that index.
                Integer b = i98.c(x, this.target, this.target, h11.b0(this.values));
                if (b != null) {
                    this.mapper.b(b);
                    matched = true;
                }
                return matched;
        }
   }
}
