/*
 * Measures one child from each of three groups and returns scope.L with a LabeledPlacement built
 * from the results. The first child gets fixed constraints and reserves its u plus one gap. The
 * third child is bounded by its intrinsic v while the end and bottom texts fit; otherwise its
 * bound is the start text width plus two end gaps. The second child gets the rest, never below 0.
 * The layout's second size is the largest of the three measured v values and s81.i(n).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LabeledMeasurePolicy implements fz4
{

    public final float endGap;
    public final float gap;
    public final String startText;
    public final String endText;
    public final String bottomText;
    public final su7 startFont;
    public final su7 endFont;
    public final su7 bottomFont;

    public final zt7 startStyle;

    public LabeledMeasurePolicy(final float gap,
                        final zt7 startStyle,
                        final String startText,
                        final su7 startFont,
                        final float endGap,
                        final String endText,
                        final su7 endFont,
                        final String bottomText,
                        final su7 bottomFont) {
        this.gap = gap;
        this.startStyle = startStyle;
        this.startText = startText;
        this.startFont = startFont;
        this.endGap = endGap;
        this.endText = endText;
        this.endFont = endFont;
        this.bottomText = bottomText;
        this.bottomFont = bottomFont;
    }

    @Override
    public final yh4 b(final zh4 scope, final List list, final long n) {
        final List list2 = (List) ((ArrayList)list).get(0);
        final List list3 = (List) ((ArrayList)list).get(1);
        final List list4 = (List) ((ArrayList)list).get(2);
        final int t0 = scope.t0(gap);
        final er5 z = ((th4) ez0.s1(list2)).z(t81.b(0,
                0, 0, 0, 15));

        final int n2 = 0;

        int n4;

        // A zero u reserves nothing, not even the gap; e.g. t0 8 and z.u 40 give n4 48, while z.u
        // 0 gives 0.
        if (z.u == 0) {
            n4 = n2;
        }
        else{
            n4 = z.u + t0;
        }

        final th4 measurable = (th4) ez0.s1(list4);
        final int v = measurable.v(s81.g(n));
        // Space left after the first child, one gap and the third child's intrinsic size; e.g.
        // s81.h(n) 300, n4 48, t0 8 and v 100 give 144.
        final int i = s81.h(n) - n4 - t0 - v;
        final zt7 startStyle = this.startStyle;
        final String endText = this.endText;
        final su7 endFont = this.endFont;
        final int unit = 1;

        int n5;

        // Keep the natural width only when both texts fit the remaining space.
        if (ErrorUtils2.fitsWithin(startStyle, endText, endFont, i, unit)
                && ErrorUtils2.fitsWithin(startStyle, bottomText, bottomFont, i, 2)) {
            n5 = v;
        }
        else{
            n5 = ErrorUtils2.textWidth(startStyle, startText, startFont) + scope
                    .t0(endGap) * 2;
        }

        final er5 z2 = measurable.z(t81.b(0, n5, 0, 0, 13));

        // Recomputed with the third child's measured u; with the numbers above and z2.u 100 it is
        // 144, and a negative result becomes 0.
        final int n6=
                s81.h(n) - n4 - t0 - z2.u;
        int c;
        if (n6 < 0){
            c = 0;
        }
        else{
            c = n6;
        }

        final th4 measurable2 =
                (th4) ez0.s1(list3);

        final er5 z3 =
                measurable2.z(t81.b(0, c, 0, 0, 13));

        final int n7 = 3;
        final int[] array = new int[n7];
        int n9 = 0;
        // n13 starts at the first child's v and ends as the maximum of it, the other two
        // children's v and s81.i(n).
        int n13 = z.v;
        array[0] = z3.v;
        array[1] =
                z2.v;
        array[2] =
                s81.i(n);
        while (n9 < n7) {
            final int n10 = array[n9];
            int n11;
            if (n13 >= n10) {
                n11 = n13;
            }
            else{
                n11 = n10;
            }

            ++n9;
            n13 = n11;
        }
        final int h = s81.h(n);
        final int n14 = n13;
        final LabeledPlacement placement = new LabeledPlacement(z, n14, z3, n4, z2, n);
        return scope
                .L(h, n14, i72.u, placement);
    }

}
