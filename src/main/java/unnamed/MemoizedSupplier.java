/*
 * Calls the wrapped supplier at most once and then serves the cached result. A null delegate marks
 * that the value is ready.
 */
package unnamed;

public final class MemoizedSupplier implements ResettableSupplier {
   public Object cachedValue;
   public final Object lock = new Object();
   public volatile ResettableSupplier delegate;

   public MemoizedSupplier(ResettableSupplier delegate) {
      this.delegate = delegate;
   }

   @Override
   public final Object get() {
      if (this.delegate != null) {
         synchronized (this.lock) {
            if (this.delegate != null) {
               // cachedValue is written before the volatile delegate is cleared, so a thread that
               // sees null at the unlocked check also sees the value.
               Object value = this.cachedValue = this.delegate.get();
               this.delegate = null;
               return value;
            }
         }
      }

      return this.cachedValue;
   }

   @Override
   public final String toString() {
      // Read once, so the null test and the printed value agree.
      Object delegate = this.delegate;
      return new StringBuilder("Suppliers.memoize(").append(delegate == null ? "<supplier that returned " + this.cachedValue + ">" : delegate)
            .append(")").toString();
   }
}
