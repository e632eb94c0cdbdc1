/*
 * Function object that takes a List of Numbers and returns the smallest as a double; an empty list
 * goes to throwNoSuchElement.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class MinFunction extends FunctionBase implements ValueMapper {
   public static final MinFunction MIN = new MinFunction(1, CollectionUtils.class, "min", "minOrThrow(Ljava/lang/Iterable;)D", 1);

   public MinFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object transform(Object values) {
      Iterable iterable = (List) values;
      Iterator iterator = iterable.iterator();
      if (iterator.hasNext()) {
         // The first element seeds the minimum, so [3, 1.5, 2] yields 1.5. Math.min makes any NaN
         // element yield NaN.
         double min = ((Number) iterator.next()).doubleValue();

         while (iterator.hasNext()) {
            min = Math.min(min, ((Number) iterator.next()).doubleValue());
         }

         return min;
      }

      ThrowHelpers.throwNoSuchElement();
      return null;
   }
}
