/*
 * Stores the arguments of one PracticeSettingsScreen.render call and replays them each time it is
 * invoked with a composer, so the screen is drawn again with the same title, texts, callbacks,
 * icon and duration; the call returns UnitValue.INSTANCE as its result.
 */
package unnamed;

public final class DispatchAction implements Callback2 {
   public final String description;
   public final long duration;
   public final ParticleModifier icon;
   public final Callback0 onClick;
   public final Callback0 onFinish;
   public final ScreenModel title;
   public final String tooltip;
   public final String vol;

   public DispatchAction(ScreenModel title, String vol, String tooltip, String description, Callback0 onClick, ParticleModifier icon, long duration, Callback0 onFinish, int flags) {
      this.title = title;
      this.vol = vol;
      this.tooltip = tooltip;
      this.description = description;
      this.onClick = onClick;
      this.icon = icon;
      this.duration = duration;
      this.onFinish = onFinish;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      UiComposer composer = (UiComposer)composerArg;
      int changedFlags = CollectionArrays.changedFlags(1);
      PracticeSettingsScreen.render(this.title, this.vol, this.tooltip, this.description, this.onClick, this.icon, this.duration, this.onFinish, composer, changedFlags);
      return UnitValue.INSTANCE;
   }
}
