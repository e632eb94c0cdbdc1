/*
 * Presents two iterators as one sequence of StringWrapper values. It yields every element of
 * first, each read as an Integer and turned into its decimal text, and then every String of
 * second. For first [1, 2] and second ["a"] it yields "1", "2", "a".
 */
package unnamed;

import java.util.Iterator;

public final class ChainedStringIterator implements Iterator {
    public final Iterator first;
    public final Iterator second;

    public ChainedStringIterator(Iterator it1, Iterator it2) {
        this.first = it1;
        this.second = it2;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        if (this.first.hasNext() || this.second.hasNext()) {
            return true;
        }
        return false;
    }

    @Override // java.util.Iterator
    public final Object next() {
        if (this.first.hasNext()) {
            return new StringWrapper(((Integer) this.first.next()).toString());
        }
        if (this.second.hasNext()) {
            return new StringWrapper((String) this.second.next());
        }
        // Reached only when both iterators are exhausted, that is, when next is called after
        // hasNext returned false.
        Exceptions.unreachable();
        return null;
    }
}
