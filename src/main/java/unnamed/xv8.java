/*
 * List over the first A slots of array z; B is a shared empty instance with size 0.
 */
package unnamed;

import java.util.Objects;

public final class xv8 extends pv8 {

    public final transient Object[] z;
    public final transient int  A;

    public static final xv8 B = new xv8(0, new Object[0]);

    public xv8(int size, Object[] array) {
        super(0);
        this.z = array;
        this.A  = size;
    }

    @Override
    public final int m(Object[] destination) {
        Object[] array = this.z;
        int size = this.A;
        // destination must have room for A elements from index 0; slots of z past A are not
        // copied.
        System.arraycopy(array, 0, destination, 0, size);
        return size;
    }

    @Override
    public final Object get(int index)
    {
        pa8.f(index, this.A);
        Object element = this.z[index];
        // A null in a counted slot raises NullPointerException instead of being returned.
        return Objects.requireNonNull(element);
    }

    @Override
    public final int size() {
        return this.A;
    }

    @Override
    public final int h() {
        return this.A;
    }

    @Override
    public final int e() {
        return 0;
    }

    @Override
    public final Object[] d() {
        // Returns the backing array itself, not a copy, and its length may exceed A.
        return this.z;
    }
}
