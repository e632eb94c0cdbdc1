/*
 * Final subclass of NamedSetBase that passes its name and set straight to the superclass
 * constructor.
 */
package unnamed;

import java.util.Set;

public final class NamedSet extends NamedSetBase {
    public NamedSet(String str, Set set) {
        super(str, set);
    }
}
