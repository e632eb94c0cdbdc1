/*
 * Concrete IndexedHolderBase whose constructor only passes the value upward.
 */
package unnamed;

public final class IndexedHolder extends IndexedHolderBase {
   public IndexedHolder(int value) {
      super(value);
   }
}
