/*
 * Supplies a PlatformInfo through its single getter.
 */
package unnamed;

public interface PlatformProvider {
    PlatformInfo getPlatform();
}
