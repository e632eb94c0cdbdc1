package unnamed;

/**
 * Holds SELECTOR. Loading this class also initializes LoadTrigger.
 */
public abstract class Defaults {
   public static final SelectorFunction SELECTOR = new SelectorFunction(27);

   static {
      // Reading the field forces LoadTrigger's class initialization.
      int loaded = LoadTrigger.loaded;
   }
}
