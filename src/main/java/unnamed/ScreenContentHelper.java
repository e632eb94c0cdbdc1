/*
 * Composable that renders a progress scaffold around a content slot built from viewModel, state
 * and controller, and registers itself to be run again. The three width constants are breakpoints
 * derived from 350, 700 and 800 through FlowUtils.widthBreakpoint.
 */
package unnamed;

public abstract class ScreenContentHelper {
   public static final double WIDTH_SMALL = FlowUtils.widthBreakpoint(350);
   public static final double WIDTH_MEDIUM = FlowUtils.widthBreakpoint(700);
   public static final double WIDTH_LARGE = FlowUtils.widthBreakpoint(800);

   public static final void renderContent(Object state, Object viewModel,
                                          final String title, ParticleModifier modifier,
                                          final MutableStateHolder controller, Composer composer, int $changed) {
      composer.c0(251796127);
      // Merges the incoming flags with per-argument bits: 4 or 2 for state, depending on a
      // composer check chosen by bit 8 of $changed, 32 or 16 for viewModel, and 3072 always.
      int dirty = $changed
              | ((($changed & 8) == 0 ? composer.g(state) : composer.i(state)) ? 4 : 2)
              | (composer.i(viewModel) ? 32 : 16) | 3072;
      ParticleModifier resultModifier;
      // When this check fails, nothing is rendered here and the caller's modifier is passed on
      // unchanged.
      if (composer.S(dirty & 1, (dirty & 9363) != 9362)) {
         Object remembered = composer.P();
         // The mapper is created only when the stored value is the EMPTY sentinel, and it is then
         // stored, so later passes reuse the same SelectorFunction.
         if (remembered == ComposerSentinels.EMPTY) {
            remembered = new SelectorFunction(21);
            composer.k0(remembered);
         }

         ChallengeProgressScreen.progressScaffold(viewModel, (ValueMapper)remembered, null,
                 title, null,
                 FlowUtils.composableLambda(-1125673242, new ContentSlotLambda(viewModel, state, controller, 2), composer), composer,
                 dirty >> 3 & 14 | 1597872);
         // After rendering, the modifier handed on is EmptyModifier rather than the argument.
         resultModifier = EmptyModifier.INSTANCE;
      } else {
         composer.V();
         resultModifier = modifier;
      }

      RestartScope scope = composer.u();
      // When a restart scope exists, it stores a restarter holding every argument and the original
      // $changed, so this function can run again with the same inputs.
      if (scope != null) {
         scope.updateBlock = new ScreenContentRestarter(state, viewModel, title, resultModifier, controller,
                 $changed);
      }
   }
}
