/*
 * WrapperBase subtype that carries a LayoutKey in layoutId.
 */
package unnamed;

public final class LayoutWrapper extends WrapperBase {
   public final LayoutKey layoutId;

   public LayoutWrapper(LayoutKey layoutId) {
      super();
      this.layoutId = layoutId;
   }
}
