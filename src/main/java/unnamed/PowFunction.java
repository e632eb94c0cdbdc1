/*
 * A function reference that raises its first number to the power of the second through Math.pow.
 * It accepts any Number and converts both arguments to double.
 */
package unnamed;

public final class PowFunction extends FunctionRef implements Callback2 {
    public static final PowFunction POW;
    static {
        POW = new PowFunction(2, SettingsScreen.class, "pow", "pow(DD)D", 1);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // For example, 2 and 3 give 8.0. Arguments that are not Numbers fail with a
        // ClassCastException.
        return Math.pow(((Number)o).doubleValue(), ((Number)o2).doubleValue());
    }

    public PowFunction(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
}
