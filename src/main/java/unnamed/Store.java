/*
 * Contract to accept a value, convert a value and provide cache storage.
 */
package unnamed;

public interface Store {

    void accept(Object value);

    ConversionResult convert(Object value);

    ConfiguredCacheStorage provide();
}
