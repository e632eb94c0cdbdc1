/*
 * Wraps another kr3 and forwards almost every call to it, so the wrapper acts like the wrapped
 * object while also meeting yr3 and ll8. getValue and h return the wrapped object itself, and
 * equality and hashing follow it; toString is fixed to "Promise". A0 and t behave differently from
 * plain forwarding.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class PromiseDelegate implements yr3, ll8, kr3 {
    public final kr3 delegate;

    public PromiseDelegate(kr3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object A0(jb1 continuation) {
        // A suspension marker is passed back unchanged. Any other result is replaced by x68.a, so
        // callers never see the wrapped object's value.
        Object A0 = this.delegate.A0(continuation);
        if (A0 == sc1.COROUTINE_SUSPENDED) {
            return A0;
        }
        return x68.a;
    }

    @Override
    public final CancellationException B() {
        return this.delegate.B();
    }

    @Override
    public final Object E(or2 operation, Object obj) {
        return this.delegate.E(operation, obj);
    }

    @Override
    public final ic1 N(hc1 key) {
        key.getClass();
        return this.delegate.N(key);
    }

    @Override
    public final boolean b() {
        return this.delegate.b();
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another wrapper whose wrapped object is equal, not to the wrapped object
        // itself.
        if ((obj instanceof PromiseDelegate) && this.delegate.equals(((PromiseDelegate) obj).delegate)) {
            return true;
        }
        return false;
    }

    @Override
    public final void f(CancellationException cancellationException) {
        this.delegate.f(cancellationException);
    }

    @Override
    public final hc1 getKey() {
        return this.delegate.getKey();
    }

    @Override
    public final Object getValue() {
        return this.delegate;
    }

    @Override
    public final Object h(ew6 owner) {
        owner.getClass();
        return this.delegate;
    }

    @Override
    public final int hashCode() {
        return this.delegate.hashCode();
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final ic1 j0(ic1 context) {
        context.getClass();
        return this.delegate.j0(context);
    }

    @Override
    public final gc1 m0(hc1 key) {
        key.getClass();
        return this.delegate.m0(key);
    }

    @Override
    public final rv1 s(boolean z, boolean z2, ar2 handler) {
        return this.delegate.s(z, z2, handler);
    }

    @Override
    public final boolean start() {
        return this.delegate.start();
    }

    @Override
    public final Object t(ew6 owner, jb1 continuation) {
        // Reads the Promise holder G of the owner's hu.o result. When G is null, lj3.w0 is called
        // and, should it return, throw null raises NullPointerException.
        ts3 promise = hu.o(owner).G;
        if (promise == null) {
            lj3.w0("Promise");
            throw null;
        }
        // Uses only the owner's holder; this.delegate takes no part here.
        return promise.a(us3.a, owner, continuation);
    }

    @Override
    public final rv1 t0(ar2 handler) {
        return this.delegate.t0(handler);
    }

    @Override
    public final String toString() {
        return "Promise";
    }

    @Override
    public final hv0 w(rr3 child) {
        return this.delegate.w(child);
    }
}
