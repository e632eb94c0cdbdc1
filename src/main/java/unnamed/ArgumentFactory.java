/*
 * Value factory built on a FactoryCallback with argument 10 and a MappedDelegate that wraps the
 * given ValueMapper. getDelegate hands that delegate out, and newValueHolder wraps values passed
 * to it.
 */
package unnamed;

public final class ArgumentFactory extends ValueFactory {
    public final MappedDelegate delegate;

    public ArgumentFactory(ValueMapper mapper) {
        super(new FactoryCallback(10));
        this.delegate = new MappedDelegate(mapper);
    }

    @Override
    public ValueHolder newValueHolder(Object value) {
        // The third argument is true exactly when value is null. The remaining arguments are fixed
        // for every holder this factory creates.
        return new ValueHolder(this, value, value == null, null, null, true);
    }

    @Override
    public ValueDelegate getDelegate() {
        return this.delegate;
    }
}
