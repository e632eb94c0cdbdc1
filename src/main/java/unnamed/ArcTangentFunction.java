/*
 * Wraps Math.atan as a one-argument function object, shared through ATAN; invoke unboxes any
 * Number to double and returns the boxed arctangent in radians.
 */
package unnamed;

public final class ArcTangentFunction extends as2 implements Function1 {

    public static final ArcTangentFunction ATAN = new ArcTangentFunction(
            1,
            hh4.class,
            "atan",
            "atan(D)D",
            1
    );

    @Override
    public final Object invoke(Object obj) {
        // A non-Number argument fails with ClassCastException.
        return Math.atan(((Number) obj).doubleValue());
    }

    public ArcTangentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
