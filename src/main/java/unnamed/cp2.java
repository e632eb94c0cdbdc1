/*
 * Implements ev5 by passing each call on to the ev5 held in u, with the same arguments and no work
 * of its own.
 */
package unnamed;

import java.util.List;

public final class cp2 implements ev5
{
    /**
     * The delegate fixed at construction; every method's effect comes from it.
     */
    public final ev5 u;

    /**
     * Of the two arguments only u is kept.
     */
    public cp2(final v3 v3,
               final ev5 u) {
        this.u = u;
    }

    @Override
    public final void A(final g18 g18) {
        u.A(g18);
    }

    @Override
    public final void B(
            final ct5 ct5) {
        u.B(ct5);
    }

    @Override
    public final void C(final int n,
                        final boolean b) {
        u.C(n, b);
    }

    @Override
    public final void D(final long n) {
        u.D(n);
    }

    @Override
    public final void E(final int n,
                        final fv5 fv5,
                        final fv5 fv6) {
        u.E(n, fv5, fv6);
    }

    @Override
    public final void F(final nm4 nm4) {
        u.F(nm4);
    }

    @Override
    public final void G(final nm4 nm4) {
        u.G(nm4);
    }

    @Override
    public final void H(final long n) {
        u.H(n);
    }

    @Override
    public final void I(final xw7 xw7,
                        final int n) {
        u.I(xw7, n);
    }

    @Override
    public final void J() {
        u.J();
    }

    @Override
    public final void K(final boolean b) {
        u.K(b);
    }

    @Override
    public final void L(final List list) {
        u.L(list);
    }

    @Override
    public final void M(final int n, final boolean b) {
        u.M(n, b);
    }

    @Override
    public final void O(final et5 et5) {
        u.O(et5);
    }

    @Override
    public final void P(final cv5 cv5) {
        u.P(cv5);
    }

    @Override
    public final void Q(final fv4 fv4) {
        u.Q(fv4);
    }

    @Override
    public final void R(final mt1 mt1) {
        u.R(mt1);
    }

    @Override
    public final void S(final long n) {
        u.S(n);
    }

    @Override
    public final void T(final int n,
                        final int n2) {
        u.T(n, n2);
    }

    @Override
    public final void V(final boolean b) {
        u.V(b);
    }

    @Override
    public final void b(final bd8 bd8) {
        u.b(bd8);
    }

    @Override
    public final void c(final int n) {
        u.c(n);
    }

    @Override
    public final void d(final dv5 dv5) {
        u.d(dv5);
    }

    @Override
    public final void e(final boolean b) {
        u.n(b);
    }

    @Override
    public final void f(final int n) {
        u.f(n);
    }

    @Override
    public final void g(final int n) {
        u.g(n);
    }

    @Override
    public final void j(final l00 l00) {
        u.j(l00);
    }

    @Override
    public final void l(final z08 z08) {
        u.l(z08);
    }

    @Override
    public final void n(final boolean b) {
        u.n(b);
    }

    @Override
    public final void o(final int n, final boolean b) {
        u.o(n, b);
    }

    @Override
    public final void p(final float n) {
        u.p(n);
    }

    @Override
    public final void q(final int n, final fm4 fm4) {
        u.q(n, fm4);
    }

    @Override
    public final void s(final int n) {
        u.s(n);
    }

    @Override
    public final void t(final int n) {
        u.t(n);
    }

    @Override
    public final void v(final boolean b) {
        u.v(b);
    }

    @Override
    public final void x(final ng1 ng1) {
        u.x(ng1);
    }

    @Override
    public final void z(
            final ct5 ct5) {
        u.z(ct5);
    }

}
