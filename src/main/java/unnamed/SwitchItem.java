/*
 * An rq6 whose o() always reports the fixed name "switch".
 */
package unnamed;

public final class SwitchItem extends rq6 {
    @Override
    public final String o() {
        return "switch";
    }
}
