/*
 * Stores the arguments for one of two composable calls and replays them when invoked with a
 * composer: kind 0 draws OnboardingScreens.OnboardingBottomBar, kind 1 ChallengeRecapScreen.b.
 * Each constructor fixes kind and fills the shared Object fields, so i casts them back to the
 * types that constructor took.
 */
package unnamed;

public final class RoutedContentLambda implements or2 {
   public final int kind;
   public final Object host;
   public final Object state;
   public final Object owner;
   public final int flags;
   public final Object settings;
    /**
     * Typed kr2, so the yq2 and q41 values the constructors store here are both assignable to kr2.
     */
    public final kr2 arg;
   public final int mode;

   public RoutedContentLambda(i35 host, l45 state, yq2 owner, yq2 settings, yq2 arg , int flags, int mode)
   {
        this.kind = 0;
        this.host = host;
        this.state = state;
        this.owner = owner;
        this.settings = settings;
        this.arg = arg;
        this.flags = flags;
        this.mode = mode;
   }

   /**
    * Here flags goes to the callee as a plain int and mode is the value that gets 1 ORed in, the
    * reverse of kind 0.
    */
   public RoutedContentLambda(hx4 host, my state, oy owner, int flags, q98 settings, q41 arg, int mode)
   {
        this.kind = 1;
        this.host = host;
        this.state = state;
        this.owner = owner;
        this.flags = flags;
        this.settings = settings;
        this.arg = arg;
        this.mode = mode;
    }

   @Override

   public final Object i(Object composer, Object changed) {
        ns2 composer2;
        int changed2;
        int kind = this.kind;
        x68 unit = x68.a;
        switch (kind)
        {
            case 0:
                i35 route = (i35) this.host;

                l45 appState = (l45) this.state;

                yq2 back = (yq2) this.owner;

                yq2 settings = (yq2) this.settings;
                yq2 contact = (yq2) this.arg;
                composer2 = (ns2) composer;
                changed2 = ((Integer) changed).intValue();
                // flags is ORed with 1 and passed through ku.b0; mode is passed unchanged.
                OnboardingScreens.OnboardingBottomBar(route, appState, back, settings, contact, composer2, ku.b0(this.flags | 1), this.mode);
                return unit;

            case 1:
                hx4 modifier = (hx4) this.host;
                my state = (my) this.state;

                oy action = (oy) this.owner;

                q98 dpState = (q98) this.settings;

                q41 variable = (q41) this.arg;

                composer2 = (ns2) composer;
                changed2 = ((Integer) changed).intValue();
                int changed3 = ku.b0(this.mode | 1);
                ChallengeRecapScreen.b(modifier, state, action, this.flags, dpState, variable, composer2, changed3);
                return unit;
        }
        return unit;
    }
}
