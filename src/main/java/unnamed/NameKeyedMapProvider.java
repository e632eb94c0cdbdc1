/*
 * On call, indexes the owner's items by getName in a LinkedHashMap that keeps item order. Both
 * switch branches run the same code, so kind does not change the result, and an empty owner list
 * yields an empty map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NameKeyedMapProvider implements Callback0 {
    public final int kind;
    public final TransformCollection owner;

    public NameKeyedMapProvider(TransformCollection owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0:
                Iterable iterable = this.owner.items;
                int capacity = MapCapacity.capacity(fz0.I0(iterable, 10));
                // Initial capacity is MapCapacity's value for fz0.I0(iterable, 10), but never
                // below 16.
                Map byName = new LinkedHashMap<>(capacity >= 16 ? capacity : 16);
                for (Object obj : iterable) {
                    // Items must be TransformProviders or the cast throws; a repeated name keeps
                    // its first position in the map, but the later item replaces the value.
                    byName.put(((TransformProvider) obj).getName(), obj);
                }
                return byName;
            default:
                Iterable iterable2 = this.owner.items;
                int capacity2 = MapCapacity.capacity(fz0.I0(iterable2, 10));
                Map byName2 = new LinkedHashMap<>(capacity2 >= 16 ? capacity2 : 16);
                for (Object obj2 : iterable2) {
                    byName2.put(((TransformProvider) obj2).getName(), obj2);
                }
                return byName2;
        }
    }
}
