/*
 * Immutable value that pairs a name with a boolean and builds its equality, hash and text from
 * both fields.
 */
package unnamed;

public final class GateKeeper {
    public final String name;
    public final boolean value;

    public GateKeeper(String name, boolean value) {
        // Throws NullPointerException for a null name, so name is never null afterwards.
        name.getClass();
        this.name = name;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GateKeeper)) {
            return false;
        }
        GateKeeper other = (GateKeeper) obj;
        if (!lj3.C(this.name, other.name)) {
            return false;
        }
        if (this.value != other.value) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The name's hash times 31, plus 1 when value is true. The two flags under one name
        // therefore differ by exactly one.
        return (this.name.hashCode() * 31) + ((this.value) ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "GateKeeper(name=" + this.name + ", value=" + this.value + ")";
    }
}
