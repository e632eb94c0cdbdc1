/*
 * Marker interface that adds nothing to TargetBase.
 */
package unnamed;

public interface SeekTarget extends TargetBase {
}
