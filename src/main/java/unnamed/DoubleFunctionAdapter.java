/*
 * Adapts a ValueMapper to DoubleUnaryOperator: each call passes the double to the mapper and
 * converts its result to a primitive double, whatever the mode.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

public final class DoubleFunctionAdapter implements DoubleUnaryOperator {

    public final int mode;
    public final ValueMapper mapper;

    public DoubleFunctionAdapter(int mode, ValueMapper mapper) {
        this.mode = mode;
        this.mapper = mapper;
    }

    @Override
    public final double applyAsDouble(double value) {
        int mode = this.mode;
        ValueMapper mapper = this.mapper;
        // Every mode maps the value the same way
        switch (mode) {
            case 0:
                // The mapper's result must be a Number, or the cast throws ClassCastException; a
                // null result throws NullPointerException.
                return ((Number) mapper.transform(value)).doubleValue();
            default:
                return ((Number) mapper.transform(value)).doubleValue();
        }
    }
}
