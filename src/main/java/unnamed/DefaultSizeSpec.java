/*
 * SizeSpec subclass that offers a shared DEFAULT instance built from the value 3.
 */
package unnamed;

public final class DefaultSizeSpec extends SizeSpec {
   public static final DefaultSizeSpec DEFAULT = new DefaultSizeSpec(3);

   public DefaultSizeSpec(int value) {
      super(value);
   }
}
