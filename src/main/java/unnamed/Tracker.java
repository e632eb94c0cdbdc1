/*
 * Joins ScopeBase and MeasureContext into one type without adding members.
 */
package unnamed;

public interface Tracker extends ScopeBase, MeasureContext {
}
