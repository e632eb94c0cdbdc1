/*
 * Declares no members of its own; it only extends MarkerBase under another type name.
 */
package unnamed;

public interface ExtendedMarker extends MarkerBase {
}
