/*
 * Exposes the keys of a NavigableMap as a NavigableSet, and each query maps to the matching key
 * method of backingMap(). Every range or descending view is a new CacheKeySet over the
 * corresponding sub-map or descending map, sharing the same cacheMap. pollFirst and pollLast
 * remove through an iterator's remove rather than through the map directly.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class CacheKeySet extends BaseKeySet implements NavigableSet {
    public final CacheMap cacheMap;

    public CacheKeySet(CacheMap cacheMap, NavigableMap navigableMap) {
        super(cacheMap, navigableMap);
        this.cacheMap = cacheMap;
    }

    @Override
    public final NavigableMap backingMap() {
        // Casts the base class's backing map, so a map that is not a NavigableMap throws
        // ClassCastException here.
        return (NavigableMap) (SortedMap) super.backing;
    }

    @Override // java.util.NavigableSet
    public final Object ceiling(Object e) {
        return backingMap().ceilingKey(e);
    }

    @Override // java.util.NavigableSet
    public final Iterator descendingIterator() {
        // Iterates the descending view, so keys come from highest to lowest.
        return ((KeySetView) descendingSet()).iterator();
    }

    @Override // java.util.NavigableSet
    public final NavigableSet descendingSet() {
        NavigableMap descendingMap = backingMap().descendingMap();
        return new CacheKeySet(this.cacheMap, descendingMap);
    }

    @Override // java.util.NavigableSet
    public final Object floor(Object e) {
        return backingMap().floorKey(e);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet headSet(Object toElement, boolean inclusive) {
        NavigableMap headMap = backingMap().headMap(toElement, inclusive);
        return new CacheKeySet(this.cacheMap, headMap);
    }

    @Override // java.util.NavigableSet, java.util.SortedSet
    public final SortedSet headSet(Object toElement) {
        // Uses an exclusive upper bound, as SortedSet.headSet requires.
        return headSet(toElement, false);
    }

    @Override // java.util.NavigableSet
    public final Object higher(Object e) {
        return backingMap().higherKey(e);
    }

    @Override // java.util.NavigableSet
    public final Object lower(Object e) {
        return backingMap().lowerKey(e);
    }

    @Override // java.util.NavigableSet
    public final Object pollFirst() {
        // Takes the first key in iteration order and removes it with the iterator's remove; an
        // empty set returns null.
        KeySetIterator it = (KeySetIterator) iterator();
        if (!it.hasNext()) {
            return null;
        }
        Object next = it.next();
        it.remove();
        return next;
    }

    @Override // java.util.NavigableSet
    public final Object pollLast() {
        // Works like pollFirst but on the descending iterator, so the highest key is taken;
        // returns null when empty.
        Iterator descendingIterator = descendingIterator();
        if (!descendingIterator.hasNext()) {
            return null;
        }
        Object next = descendingIterator.next();
        descendingIterator.remove();
        return next;
    }

    @Override // java.util.NavigableSet
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        NavigableMap subMap = backingMap().subMap(fromElement, fromInclusive, toElement, toInclusive);
        return new CacheKeySet(this.cacheMap, subMap);
    }

    @Override // java.util.NavigableSet, java.util.SortedSet
    public final SortedSet subSet(Object fromElement, Object toElement) {
        // The lower bound is inclusive and the upper bound exclusive, matching SortedSet.subSet.
        return subSet(fromElement, true, toElement, false);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
        NavigableMap tailMap = backingMap().tailMap(fromElement, inclusive);
        return new CacheKeySet(this.cacheMap, tailMap);
    }

    @Override // java.util.NavigableSet, java.util.SortedSet
    public final SortedSet tailSet(Object fromElement) {
        // Uses an inclusive lower bound, matching SortedSet.tailSet.
        return tailSet(fromElement, true);
    }
}
