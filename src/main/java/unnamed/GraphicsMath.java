/*
 * Static helpers for combining path effects, floored modulo on truncated floats, an HSL channel
 * formula and packing two floats into one long.
 */
package unnamed;

import android.graphics.ComposePathEffect;

public abstract class GraphicsMath {

    public static final float DEG_TO_RAD = (float) 0.017453292519943295;//Math.PI / 180.0

    /**
     * With no current effect the new one is set directly; otherwise ComposePathEffect applies the
     * existing effect first and the new one to its result.
     */
    public static final void setPathEffect(xh $this$setPathEffect, fi pathEffect) {
        fi fi2 = $this$setPathEffect.e;
        if (fi2 == null) {
            $this$setPathEffect.k(pathEffect);
        } else {
            $this$setPathEffect.k(new fi(new ComposePathEffect(pathEffect.a, fi2.a)));
        }
    }

    /**
     * Both floats are truncated to int and the quotient floored: -7 and 3 give quotient -2,
     * adjusted to -3, result 2; an other between -1 and 1 truncates to 0 and divides by zero.
     */
    public static final int floorMod(float $this$floorMod, float other) {

        int i = (int) $this$floorMod;
        int i2 = (int) other;
        int i3 = i / i2;
        if ((i ^ i2) < 0 && i2 * i3 != i) {
            i3--;
        }
        return i - (i2 * i3);
    }

    public static final float hslToRgbChannel(int n, float h, float s, float l) {
        float k = (h / 30.0f + n) % 12.0f;
        float a2 = s * Math.min(l, 1.0f - l);
        // For h 0, s 1, l 0.5 and n 0: k is 0, a2 is 0.5, the clamp yields -1, so the result is 1.
        return l - (a2 * Math.max(-1.0f, Math.min(k - 3.0f, Math.min(9.0f - k, 1.0f))));
    }


    public static final long packFloats(float[] $this$packFloats) {
        // Element 0 fills the high 32 bits; the mask keeps element 1's sign bit from spreading
        // into them.
        return (((long) Float.floatToRawIntBits($this$packFloats[1])) & 4294967295L) | (((long) Float.floatToRawIntBits($this$packFloats[0])) << 32);
    }
}
