/*
 * Exposes a Source as a Holder through one final field.
 */
package unnamed;

public final class SourceWrapper implements Holder {

    public final Source source;

    public SourceWrapper(Source source) {
        this.source = source;
    }
}
