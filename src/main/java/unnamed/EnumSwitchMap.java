/*
 * Builds switch lookup tables when the class loads: one for SwitchMode, kept in a field, and one
 * for SwitchState, kept in a local array; each is sized to its enum's value count.
 */
package unnamed;

public abstract class EnumSwitchMap
{
    public static final int[] $SwitchMap$unnamed$SwitchMode;

    static {
        $SwitchMap$unnamed$SwitchMode
                = new int[SwitchMode.values().length];

        try {
            // A NoSuchFieldError here leaves this index at 0 and lets loading continue.
            $SwitchMap$unnamed$SwitchMode[1] = 1;
        } catch (final NoSuchFieldError ignored) {
        }

        final int[] states = new int[SwitchState.values().length];

        try {
            states[0] = 1;
        } catch (final NoSuchFieldError ignored) {
        }

        try {
            states[1] = 2;
        } catch (final NoSuchFieldError ignored) {
        }

        try {
            states[2] = 3;
        } catch (final NoSuchFieldError ignored) {
        }

    }
}
