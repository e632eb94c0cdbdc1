/*
 * Shared singleton ResultProvider whose resolve returns null for any context.
 */
package unnamed;

public final class NullResultProvider extends ResultProvider {
    public static final NullResultProvider instance = new NullResultProvider();

    @Override
    public final Object resolve(ResolveContext context) {
        return null;
    }
}
