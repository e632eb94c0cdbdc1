/*
 * Makes each context element act as a one-element context: fold runs the operation once on this
 * element, and plus, get and minusKey pass this element and the argument to MathUtil.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextElement {
    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public final Object fold(Function2 operation, Object initial) {
        // A single element folds in one step, so the initial value and this element go straight to
        // the operation.
        return operation.invoke(initial, this);
    }

    @Override
    public ExecutionContext minusKey(ContextKey contextKey) {
        return MathUtil.minusKey(this, contextKey);
    }

    @Override
    public final ContextKey getKey() {
        return key;
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        return MathUtil.plus(this, context);
    }

    @Override
    public ContextElement get(ContextKey contextKey) {
        return MathUtil.get(this, contextKey);
    }
}
