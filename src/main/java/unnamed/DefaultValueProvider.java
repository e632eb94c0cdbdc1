/*
 * An Action that reads no state: run returns Outcomes.DEFAULT every time.
 */
package unnamed;

public final class DefaultValueProvider implements Action {
    @Override
    public final Outcome run() {
        return Outcomes.DEFAULT;
    }
}
