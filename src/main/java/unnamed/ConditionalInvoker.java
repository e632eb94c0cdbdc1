/*
 * Runs a wrapped Callback0 only when a boolean matches the mode. Mode 0 runs the delegate when
 * flag is true, and any other mode runs it when flag is false. Unit is returned either way.
 */
package unnamed;

public final class ConditionalInvoker implements Callback0 {
    public final int mode;
    public final boolean flag;
    public final Callback0 delegate;

    public ConditionalInvoker(int mode, Callback0 delegate, boolean flag) {
        this.mode = mode;
        this.flag = flag;
        this.delegate = delegate;
    }

    @Override // unnamed.Callback0
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Callback0 delegate = this.delegate;
        boolean flag = this.flag;
        // Only mode 0 has its own branch; every other value, negative ones included, takes the
        // inverted test.
        switch (mode) {
            case 0:
                if (flag) {
                    delegate.invoke();
                }
                return unit;
            default:
                if (!flag) {
                    delegate.invoke();
                }
                return unit;
        }
    }
}
