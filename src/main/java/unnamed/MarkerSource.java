/*
 * Marker interface that adds no members to MarkerBase; implementing it only tags a type.
 */
package unnamed;

public interface MarkerSource extends MarkerBase {}
