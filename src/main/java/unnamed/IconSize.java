/*
 * Enum of paired inner and outer icon sizes; sizeFor picks one of the pair by the Size ordinal,
 * and packedSize packs the chosen size into both halves of a long.
 */
package unnamed;

public enum IconSize {
  TINY(20.0F, 24.0F),
  MINI(24.0F, 36.0F),
  SMALL(30.0F, 40.0F),
  MEDIUM(40.0F, 50.0F),
  LARGE(54.0F, 72.0F);
  public final float innerSize;
  public final float outerSize;

  private IconSize(float innerSize, float outerSize) {
    this.innerSize = innerSize;
    this.outerSize = outerSize;
  }

  public final float sizeFor(Size size, Composer composer, int flags) {
    // Bit 1 of flags replaces the given size with the Size read from the composer's Locals.size.
    if ((flags & 1) != 0) {
      size = (Size) composer.consume(Locals.size);
    }

    switch (size.ordinal()) {
    case 0:
      return this.innerSize;
    case 1:
      return this.outerSize;
    default:
      Exceptions.noWhenBranchMatched();
      return 0.0F;
    }
  }

  public final long packedSize(int flags, Composer composer) {
    float sizeFromType = sizeFor((Size) composer.consume(Locals.size), composer, 0);
    return Helpers.packFloats(sizeFromType, sizeFromType);
  }
}
