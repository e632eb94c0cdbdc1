/*
 * A final BaseWrapper over a Source that adds no behaviour.
 */
package unnamed;

public final class DelegatingWrapper extends BaseWrapper {
    public DelegatingWrapper(Source source) {
        super(source);
    }
}
