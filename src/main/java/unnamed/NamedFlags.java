/*
 * Immutable holder of a name and two boolean flags; the constructor throws NullPointerException
 * for a null name.
 */
package unnamed;

public final class NamedFlags {
    public final String name;
    public final boolean primary;
    public final boolean secondary;

    public NamedFlags(String name, boolean primary, boolean secondary) {
        name.getClass();
        this.name = name;
        this.primary = primary;
        this.secondary = secondary;
    }
}
