/*
 * Singleton state marker whose text form is the word Active.
 */
package unnamed;

public final class ActiveState implements StateMarker {
    public static final ActiveState instance = new ActiveState();

    @Override
    public String toString() {
        return "Active";
    }
}
