/*
 * Produces the indication configuration for a color and alpha inside a composition. When both are
 * the defaults, the shared DEFAULT_INDICATION is returned. Otherwise an IndicationConfig is cached
 * in the composer's slot and rebuilt only when an input is reported changed. Each path opens and
 * closes its own composer group.
 */
package unnamed;

public abstract class IndicationDefaultsKt {

	public static final IndicationConfig DEFAULT_INDICATION = new IndicationConfig(ColorDefaults.DEFAULT, AlphaDefaults.DEFAULT);

	public static final IndicationConfig rememberIndication(final IndicationColor color, final IndicationAlpha alpha, final ComposerScope composer, final int changedFlags) {
		// The default path stores nothing, so its group is opened and closed empty.
		if (Views.areEqual(color, ColorDefaults.DEFAULT) && Views.areEqual(alpha, AlphaDefaults.DEFAULT)) {
			composer.startGroup(-1446604504);
			composer.endGroup(false);
			return DEFAULT_INDICATION;
		}
		composer.startGroup(-1446550657);
		// Color counts as changed when (changedFlags & 6) == 4, or when ((changedFlags & 0xe) ^ 6)
		// > 4 and composer.hasChanged(color) is true. Alpha is tested the same way using the 0x70
		// and 0x30 fields. hasChanged is consulted only when its shift test passes.
		final int invalid = ((changedFlags & 0xe ^ 6) > 4 && composer.hasChanged(color) || (changedFlags & 6) == 4 ? 1 : 0)
				| (((changedFlags & 0x70 ^ 0x30) <= 32 || !composer.hasChanged(alpha)) && (changedFlags & 0x30) != 32 ? 0 : 1);
		Object remembered = composer.readSlot();
		// A new value is built when an input changed or when the slot still holds the empty
		// sentinel.
		if (invalid != 0 || remembered == ComposerSentinels.EMPTY) {
			remembered = new IndicationConfig(color, alpha);
			composer.writeSlot(remembered);
		}
		final IndicationConfig indication = (IndicationConfig) remembered;
		composer.endGroup(false);
		return indication;
	}
}
