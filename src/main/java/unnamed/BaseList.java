/*
 * Abstract list base that routes size() and remove(int) to the abstract getSize and removeAt,
 * leaving subclasses to supply those plus get.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class BaseList extends AbstractList implements List, SizedCollection {
    public BaseList() {
    }

    @Override
    public final Object remove(int i) {
        return removeAt(i);
    }

    @Override
    public final int size() {
        return getSize();
    }

    public abstract int getSize();

    public abstract Object removeAt(int index);

    public BaseList(int flags) {
    }
}
