/*
 * get() builds a new value from holder.u, read afresh on each call: kind 0 wraps it in k92, and
 * any other kind passes it to d37.a.
 */
package unnamed;

public final class ProviderFactory2 implements z66 {
    public final int kind;
    public final xg3 holder;

    public ProviderFactory2(xg3 holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Object obj = this.holder.u;
                b76 source = (b76) obj;
                return new k92(source);
            default:
                Object obj2 = this.holder.u;
                xh2 value = (xh2) obj2;
                // getClass() throws NullPointerException on a null value before d37.a is reached.
                value.getClass();
                return d37.a(value);
        }
    }
}
