/*
 * Parcelable key holding one int index. Equality and hash depend only on that index, and the key
 * is parcelled as that single int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LazyItemKey implements Parcelable {
    public static final Parcelable.Creator<LazyItemKey> CREATOR = new IndexedCreator(20);
    public final int index;

    public LazyItemKey(int index) {
        this.index = index;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LazyItemKey)) {
            return false;
        }
        LazyItemKey key = (LazyItemKey) other;
        // Two keys with the same index are equal even when they are different objects.
        return index == key.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return Templates.format("DefaultLazyKey(index=", ")", index);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Only the index is written, so whatever reads this parcel back must read exactly one int.
        dest.writeInt(index);
    }
}
