/*
 * Applies zoom to the Android Magnifier kept in field a and shows it at packed positions.
 */
package unnamed;

import android.widget.Magnifier;

public final class vr5 extends tr5 {
    @Override
    public final void a(float zoom, long sourceCenter, long magnifierCenter) {
        // A NaN zoom leaves the magnifier's current zoom unchanged.
        if (!Float.isNaN(zoom)) {
            this.a.setZoom(zoom);
        }
        Magnifier magnifier = this.a;
        // Positions hold x in the high and y in the low 32 bits as float bits.
        if ((0x7fffffff7fffffffL & magnifierCenter) != 9205357640488583168L) {
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 0xffffffffL)),
                    Float.intBitsToFloat((int) (magnifierCenter >> 32)), Float.intBitsToFloat((int) (magnifierCenter & 0xffffffffL)));
        } else {
            magnifier.show(Float.intBitsToFloat((int) (sourceCenter >> 32)), Float.intBitsToFloat((int) (sourceCenter & 0xffffffffL)));
        }
    }

    public vr5(Magnifier magnifier) {
        super(magnifier);
    }
}
