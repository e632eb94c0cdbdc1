/*
 * Selector whose item count is read again on every call from a supplier kept in a holder, so the
 * count follows whatever the supplier returns now.
 */
package unnamed;

public final class LazyIntProperty extends Selector {
   public final MutableBool valueProvider;
   public static final StateSaver DEFAULT_PROPERTY = MixesScreen.saverOf(
           new SaveFunction(0), new KeyExtractor(22));

   public LazyIntProperty(int value, float timestamp, Callback0 supplier) {
      super(value, timestamp);
      this.valueProvider = ChallengeRecapScreen.holderOf(supplier);
   }

   @Override
   public int itemCount() {
      // The holder's value is itself a callback, and its result must be a Number.
      return ((Number)((Callback0)this.valueProvider.getValue()).call()).intValue();
   }
}
