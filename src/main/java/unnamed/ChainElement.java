/*
 * A lone element acts as a one-item chain: all tests only itself, and foldIn applies operation
 * once to initial and itself.
 */
package unnamed;

public abstract interface ChainElement extends ElementChain {
    @Override
    default boolean all(ValueMapper predicate) {
        return ((Boolean) predicate.transform(this)).booleanValue();
    }

    @Override
    default Object foldIn(Function2 operation, Object initial) {
        return operation.invoke(initial, this);
    }
}
