/*
 * A one-argument callback with two behaviours, chosen by which constructor built it. Variant 0
 * calls scope.b() and then draws a gradient band at the near edge (0 to strokeWidth) and at the
 * far edge. The strength of each band comes either from two y24 flags or from two progress values.
 * Variant 1 registers one lazy-list item per list element and hands every stored field on to each
 * item's content. Both branches return the shared x68.a unit value.
 */
package unnamed;

import java.util.List;

public final class AnimatedBorderLambda implements ar2 {
    /**
     * Set to 0 by the y24/kz0 constructor and to 1 by the List constructor; it selects the branch
     * in b.
     */
    public final int variant;
    /**
     * Typed as Object because it holds a y24 in variant 0 and a List in variant 1; brush likewise
     * holds a kz0 or a qy5.
     */
    public final Object state;
    public final Object brush;
    public final boolean animated;
    public final float strokeWidth;
    public final di7 firstProgress;
    public final di7 secondProgress;

    public AnimatedBorderLambda(List state, qy5 brush, boolean animated, float strokeWidth, s15 firstProgress, s15 secondProgress) {
        this.variant = 1;
        this.state = state;
        this.brush = brush;
        this.animated = animated;
        this.strokeWidth = strokeWidth;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
    }

    @Override
    public final Object b(Object object) {
        x68 unit = x68.a;
        switch (this.variant) {
            case 0: {
                y24 edgeState = (y24) this.state;
                kz0 color = (kz0) this.brush;
                yz3 scope = (yz3) object;
                u02 drawScope = scope.u;
                scope.b();
                boolean animated = this.animated;
                float first;
                // In animated mode the strength snaps to 0 or 1 from the y24 flags; otherwise it
                // follows the progress value, so it can sit anywhere in between.
                if (animated) {
                    if (edgeState.b()) {
                        first = 1.0f;
                    } else {
                        first = 0.0f;
                    }
                } else {
                    first = ((Number) this.firstProgress.getValue()).floatValue();
                }
                float second;
                if (animated) {
                    if (edgeState.c()) {
                        second = 1.0f;
                    } else {
                        second = 0.0f;
                    }
                } else {
                    second = ((Number) this.secondProgress.getValue()).floatValue();
                }
                float strokeWidth = this.strokeWidth;
                // A null color switches to the kz0.b gradients below, where each strength goes in
                // as 1 minus its value.
                if (color != null) {
                    long colorValue = color.a;
                    // A strength of 0 skips the band entirely, so no gradient is built for an edge
                    // that is off.
                    if (first > 0.0f) {
                        kz0[] stops = new kz0[2];
                        // The start stop uses kz0.c with the strength and the end stop uses kz0.c
                        // with 0, so the near band runs from the strength-weighted color at 0 to
                        // the zero-weighted color at strokeWidth.
                        long startColor = kz0.c(first, colorValue);
                        stops[0] = new kz0(startColor);
                        long endColor = kz0.c(0.0f, colorValue);
                        stops[1] = new kz0(endColor);
                        u02.k(scope, uy0.l(h11.m0(stops), 0.0f, strokeWidth, 8), 0L, 0L, 0.0f, null, 0, 126);
                    }
                    if (second > 0.0f) {
                        kz0[] stops = new kz0[2];
                        long startColor = kz0.c(0.0f, colorValue);
                        stops[0] = new kz0(startColor);
                        long endColor = kz0.c(second, colorValue);
                        stops[1] = new kz0(endColor);
                        // The far band spans from the extent minus strokeWidth to the extent, the
                        // extent being the float in the high 32 bits of drawScope.e(). With an
                        // extent of 300 and strokeWidth 12 it covers 288 to 300, and its stops are
                        // reversed so the strength sits at the outer edge.
                        u02.k(scope,
                                uy0.l(h11.m0(stops), Float.intBitsToFloat((int) (drawScope.e() >> 32)) - strokeWidth,
                                Float.intBitsToFloat((int) (drawScope.e() >> 32)), 8), 0L, 0L, 0.0f, null, 0, 126);
                    }
                } else {
                    if (first > 0.0f) {
                        kz0[] stops = new kz0[2];
                        long baseColor = kz0.b;
                        // Here the stop uses 1 minus the strength: a first of 0.25 passes 0.75 to
                        // kz0.c, paired with the plain kz0.b stop.
                        long fadedColor = kz0.c(1.0f - first, baseColor);
                        stops[0] = new kz0(fadedColor);
                        stops[1] = new kz0(baseColor);
                        u02.k(scope, uy0.l(h11.m0(stops), 0.0f, strokeWidth, 8), 0L, 0L, 0.0f, null, 6, 62);
                    }
                    if (second > 0.0f) {
                        kz0[] stops = new kz0[2];
                        long baseColor = kz0.b;
                        stops[0] = new kz0(baseColor);
                        long fadedColor = kz0.c(1.0f - second, baseColor);
                        stops[1] = new kz0(fadedColor);
                        u02.k(scope,
                                uy0.l(h11.m0(stops), Float.intBitsToFloat((int) (drawScope.e() >> 32)) - strokeWidth,
                                Float.intBitsToFloat((int) (drawScope.e() >> 32)), 8), 0L, 0L, 0.0f, null, 6, 62);
                    }
                }
                return unit;
            }
            default: {
                // Variant 1: the list size sets the item count, and the same list backs the key
                // and content-type lambdas, so each index maps to its element.
                List circle = (List) this.state;
                qy5 poses = (qy5) this.brush;
                s15 firstProgress = (s15) this.firstProgress;
                s15 secondProgress = (s15) this.secondProgress;
                n24 lazyListScope = (n24) object;
                n45 itemKey = new n45(11);
                int size = circle.size();
                ki keyFactory = new ki(8, itemKey, circle);
                f9 contentType = new f9(12, circle);
                // Each item's content gets the list, the qy5 and both progress values, plus the
                // flag and width stored by the List constructor.
                ae5 itemContent = new ae5(circle, poses, this.animated, this.strokeWidth, firstProgress, secondProgress);
                lazyListScope.i0(size, keyFactory, contentType, new q41(itemContent, true, 802480018));
                return unit;
            }
        }
    }

    public AnimatedBorderLambda(boolean animated, y24 state, kz0 brush, float strokeWidth, di7 firstProgress, di7 secondProgress) {
        this.variant = 0;
        this.animated = animated;
        this.state = state;
        this.brush = brush;
        this.strokeWidth = strokeWidth;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
    }
}
