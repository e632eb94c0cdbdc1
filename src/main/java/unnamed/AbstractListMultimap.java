/*
 * Base class for multimaps whose values per key are lists. get wraps the stored list, or a new
 * empty collection when the key is absent, in a view bound to this multimap and that key.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public abstract class AbstractListMultimap extends MapBackedMultimap {
    private static final long serialVersionUID = 6588350623831699109L;

    @Override
    public final Collection get(Object obj) {
        Collection collection = (Collection) backingMap.get(obj);
        // A missing key yields a list from createCollection rather than null, so get always
        // returns a view.
        List list = (List) (collection == null ? createCollection() : collection);
        return list instanceof RandomAccess ? new RandomAccessListView(this, obj, list, null) : new ListView(this, obj, list, null);
    }

    public AbstractListMultimap(Map map) {
        super(map);
    }
}
