/*
 * Holds a fixed source handle and two mutable flags, both initially false.
 */
package unnamed;

public final class DecoderState {

  public boolean isDirty;
  public boolean isLocked;
  public final SourceHandle source;

  public DecoderState(SourceHandle source) {
    this.source = source;
  }
}
