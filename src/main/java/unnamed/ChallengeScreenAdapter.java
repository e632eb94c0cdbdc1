/*
 * Callback that draws one of three composable challenge screens, choosing it by mode and passing
 * the captured controller, challenge and change flags. invoke takes the composer as its first
 * argument and ignores the second. Every mode returns the unit value.
 */
package unnamed;

import com.evradex.client.api.Challenge;

public final class ChallengeScreenAdapter implements Callback2 {

    public final NavBackStackScope controller;

    public final Challenge challenge;

    public final int flags;

    public final int mode;

    public ChallengeScreenAdapter(NavBackStackScope controller, Challenge challenge, int flags, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.challenge = challenge;
        this.flags = flags;
    }


    @Override
    public final Object invoke(Object composer, Object changed) {

        UnitValue unit = UnitValue.INSTANCE;

        // Mode 0 calls challengeOverview and mode 1 calls challengeTimeouts. Mode 2, and any other
        // value, calls challengeFlow.
        switch (this.mode) {

            case 0:
                // Each branch ORs 1 into the stored flags before updateChangedFlags, so flags of 6
                // go in as 7.
                MixesScreen.challengeOverview(this.controller, this.challenge,
                        (Composer)composer, CategorySearchScreen.updateChangedFlags(this.flags | 1));
                break;

            case 1:
                Timeouts.challengeTimeouts(this.controller, this.challenge,
                        (Composer)composer, CategorySearchScreen.updateChangedFlags(this.flags | 1));
                break;

            case 2:
            default:
                FlowUtils.challengeFlow(this.controller, this.challenge,
                        (Composer)composer, CategorySearchScreen.updateChangedFlags(this.flags | 1));
                break;
        }

        return unit;
    }
}
