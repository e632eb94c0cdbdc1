/*
 * Paints a solid color and an optional brush with alpha inside a shape. For the d96.e shape it
 * draws without any outline. For any other shape it builds an outline and reuses it while the
 * size, layout direction and shape stay the same. The kind of outline (rectangle, rounded
 * rectangle with or without a path, or plain path) picks the scope draw call. The fill is drawn
 * first, then the brush, then scope.b().
 */
package unnamed;

public final class BackgroundShapePainter extends gx4
implements s02,
o95,
zz6 {
    /**
     * A color equal to kz0.h means no fill is drawn.
     */
    public long color;
    public dh0 painter;
    public float alpha;
    public a67 shape;
    /**
     * size, layoutDirection and lastShape form the key for currentOutline; cachedOutline only
     * carries the result out of the rebuild callback.
     */
    public long size;
    public fz3 layoutDirection;
    public ou8 currentOutline;
    public a67 lastShape;
    public ou8 cachedOutline;

    @Override
    public final void G0(j07 receiver) {
        h07.h(receiver, this.shape);
    }

    @Override
    public final boolean i() {
        return false;
    }

    @Override
    public final void n0() {
        // Clears the key and the outline, so the next q0 compares against reset values instead of
        // reusing an outline from before the reset.
        this.size = 9205357640488583168L;
        this.layoutDirection = null;
        this.currentOutline = null;
        this.lastShape = null;
        mu.x(this);
    }

    @Override
    public final void q0(yz3 scope) {
        u02 drawScope = scope.u;
        if (this.shape == d96.e) {
            if (!n58.a(this.color, kz0.h)) {
                u02.m0(scope, this.color, 0L, 0L, 0.0f, null, 0, 126);
            }
            dh0 brush = this.painter;
            if (brush != null) {
                u02.k(scope, brush, 0L, 0L, this.alpha, null, 0, 118);
            }
        } else {
            xg2 fill = xg2.m;
            ou8 outline;
            // Reuse needs all three to match: the packed size, the layout direction and the shape
            // (compared with lj3.C). A change in any one of them forces a rebuild.
            if (db7.a(drawScope.e(), this.size) && scope.getLayoutDirection() == this.layoutDirection && lj3.C(this.lastShape, this.shape)) {
                outline = this.currentOutline;
                outline.getClass();
            } else {
                // The callback stores the new outline in cachedOutline while reads are observed.
                we.P(this, new e6(14, this, scope));
                outline = this.cachedOutline;
                // Clearing it right after the read leaves currentOutline as the only field that
                // holds the outline.
                this.cachedOutline = null;
            }
            this.currentOutline = outline;
            this.size = drawScope.e();
            this.layoutDirection = scope.getLayoutDirection();
            this.lastShape = this.shape;
            outline.getClass();
            if (!n58.a(this.color, kz0.h)) {
                long fillColor = this.color;
                // Rectangle outline: the top-left is packed with the left bits in the high 32 and
                // the top bits in the low 32, so left 10 and top 20 give 0x41200000_41A00000. The
                // low half is masked so that a negative top, whose int bits are negative, does not
                // sign-extend over the left bits.
                if (outline instanceof qj5) {
                    ab6 rect = ((qj5) outline).A;
                    float left = rect.a;
                    float top = rect.b;
                    long leftBits = Float.floatToRawIntBits(left);
                    scope.c0(fillColor, Float.floatToRawIntBits(top) & 0xffffffffL | leftBits << 32, yx8.e0(rect), 1.0f, fill, 3);
                } else if (outline instanceof rj5) {
                    rj5 rounded = (rj5) outline;
                    di path = rounded.B;
                    // A rounded outline that carries a path is drawn as that path; otherwise it is
                    // drawn from its bounds and one radius.
                    if (path != null) {
                        scope.B(path, fillColor, fill);
                    } else {
                        ak6 roundRect = rounded.A;
                        float top = roundRect.b;
                        float left = roundRect.a;
                        // Only the high 32 bits of h are read, and that float is packed into both
                        // halves, so every corner gets the same radius on both axes; a radius of 8
                        // yields the bits of 8 twice.
                        float radius = Float.intBitsToFloat((int) (roundRect.h >> 32));
                        long leftBits = Float.floatToRawIntBits(left);
                        int topBits = Float.floatToRawIntBits(top);
                        // The size is right minus left by bottom minus top: bounds 10..110 by
                        // 20..70 give 100 by 50.
                        float width = roundRect.c - left;
                        float height = roundRect.d - top;
                        long widthBits = Float.floatToRawIntBits(width);
                        scope.h(fillColor, topBits & 0xffffffffL | leftBits << 32,
                                Float.floatToRawIntBits(height) & 0xffffffffL | widthBits << 32,
                                (long) Float.floatToRawIntBits(radius) << 32
                                | Float.floatToRawIntBits(radius) & 0xffffffffL, fill);
                    }
                } else {
                    // Any other outline kind calls yh2.q() and returns early, so neither the brush
                    // pass nor scope.b() runs for that draw.
                    if (!(outline instanceof pj5)) {
                        yh2.q();
                        return;
                    }
                    scope.B(((pj5) outline).A, fillColor, fill);
                }
            }
            // The brush pass repeats the same outline dispatch with the brush's alpha, after the
            // fill.
            dh0 brush = this.painter;
            if (brush != null) {
                float brushAlpha = this.alpha;
                if (outline instanceof qj5) {
                    ab6 rect = ((qj5) outline).A;
                    float left = rect.a;
                    float top = rect.b;
                    scope.A0(brush, (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL,
                            yx8.e0(rect), brushAlpha, fill, 3);
                } else {
                    di path;
                    if (outline instanceof rj5) {
                        rj5 rounded = (rj5) outline;
                        path = rounded.B;
                        if (path == null) {
                            ak6 roundRect = rounded.A;
                            float top = roundRect.b;
                            float left = roundRect.a;
                            float radius = Float.intBitsToFloat((int) (roundRect.h >> 32));
                            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
                            float width = roundRect.c - left;
                            float height = roundRect.d - top;
                            long rectSize = (long) Float.floatToRawIntBits(width) << 32
                                    | Float.floatToRawIntBits(height) & 0xffffffffL;
                            long radiusBits = Float.floatToRawIntBits(radius);
                            scope.J0(brush, topLeft, rectSize, Float.floatToRawIntBits(radius) & 0xffffffffL | radiusBits << 32, brushAlpha, fill);
                        } else {
                            scope.E0(path, brush, brushAlpha, fill, 3);
                        }
                    } else {
                        if (!(outline instanceof pj5)) {
                            yh2.q();
                            return;
                        }
                        path = ((pj5) outline).A;
                        scope.E0(path, brush, brushAlpha, fill, 3);
                    }
                }
            }
        }
        // Runs after both passes on every path that does not return early.
        scope.b();
    }
}
