/*
 * Function object, registered under the name log2, that maps a number to its base-2 logarithm.
 */
package unnamed;

public final class Log2Function extends NamedFunctionReference implements ValueMapper {
    public static final Log2Function LOG2 = new Log2Function(1, LogarithmFunctions.class, "log2", "log2(D)D", 1);

    public Log2Function(int id, Class<?> owner, String name, String signature, int version) {
        super(id, owner, name, signature, version);
    }

    @Override
    public final Object transform(Object value) {
        // Divides the natural logarithm by MathConstants.LN2 to change the base; input that is not
        // a Number fails the cast.
        return Math.log(((Number)value).doubleValue()) / MathConstants.LN2;
    }
}
