/*
 * Iterates a Container's slots from start until index reaches end, handing out one Slot per
 * position. It refuses a frozen container, and next fails once modCount differs from its value at
 * construction.
 */
package unnamed;

import java.util.Iterator;

public final class ReadOnlyIterator implements Iterator, MarkerBase {

	public final Container collection;
	public int index;
	public final int end;
	public final int expectedModCount;

	public ReadOnlyIterator(Container col, int start, int end) {
		this.collection = col;
		this.end = end;
		this.index = start;
		this.expectedModCount = col.modCount;
		if (col.frozen) {
			Errors.fail();
		}
	}

	@Override
	public boolean hasNext() {
		return index < end;
	}

	@Override
	public Object next() {
		if (collection.modCount != expectedModCount) {
			Errors.fail();
		}
		int currentIndex = index;
		// Each record spans five ints, and its fourth int gives how far to jump to the next slot.
		int stride = collection.data[currentIndex * 5 + 3];
		index = currentIndex + stride;
		return new Slot(collection, currentIndex, expectedModCount);
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
