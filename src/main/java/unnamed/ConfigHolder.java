/*
 * Holds one ia3 config value, set once at construction.
 */
package unnamed;

public final class ConfigHolder {
    public final ia3 config;

    public ConfigHolder(ia3 config) {
        this.config = config;
    }
}
