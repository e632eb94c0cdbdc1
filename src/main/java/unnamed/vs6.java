/*
 * Static lookup from weight names to integers. "normal" and "bold" share the boxed values stored
 * under "400" and "700". The nine hundreds strings map to their own numbers, and "bolder" and
 * "lighter" map to 1 and -1, which match no listed weight.
 */
package unnamed;

import java.util.HashMap;

public abstract class vs6 {
    public static final HashMap a;

    static {
        // Holds exactly thirteen entries, all put during class initialisation.
        HashMap hashMap = new HashMap(13);
        a = hashMap;
        Integer normal = 400;
        hashMap.put("normal", normal);
        Integer bold = 700;
        hashMap.put("bold", bold);
        hashMap.put("bolder", 1);
        hashMap.put("lighter", -1);
        hashMap.put("100", 100);
        hashMap.put("200", 200);
        hashMap.put("300", 300);
        hashMap.put("400", normal);
        hashMap.put("500", 500);
        hashMap.put("600", 600);
        hashMap.put("700", bold);
        hashMap.put("800", 800);
        hashMap.put("900", 900);
    }
}
