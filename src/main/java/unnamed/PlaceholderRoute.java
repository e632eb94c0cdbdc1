/*
 * Adds no members; it differs from j20 only by its type.
 */
package unnamed;

public final class PlaceholderRoute extends j20 {
}
