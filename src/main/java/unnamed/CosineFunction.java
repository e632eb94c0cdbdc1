/*
 * Wraps Math.cos as a one-argument function object, shared through COS; invoke unboxes any Number,
 * treats it as radians and returns the boxed cosine.
 */
package unnamed;

public final class CosineFunction extends as2 implements Function1 {

    public static final CosineFunction COS = new CosineFunction(
            1,
            hh4.class,
            "cos",
            "cos(D)D",
            1
    );

    @Override
    public final Object invoke(Object obj) {
        // A non-Number argument fails with ClassCastException.
        return Math.cos(((Number) obj).doubleValue());
    }

    public CosineFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
