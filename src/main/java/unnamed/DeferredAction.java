/*
 * Defers a tracker update carrying layoutDirection until apply runs, with kind choosing which
 * tracker method receives it.
 */
package unnamed;

public final class DeferredAction implements PendingAction {
   public final int kind;
   public final ActionOwner target;
   public final long layoutDirection;

   public DeferredAction(ActionOwner target, long layoutDirection, int kind) {
      this.kind = kind;
      this.target = target;
      this.layoutDirection = layoutDirection;
   }

   @Override
   public final void apply(ActionScope scope) {
      int kind = this.kind;
      long layoutDirection = this.layoutDirection;
      ActionOwner target = this.target;
      switch(kind) {
      case 0:
         // Kind 0 keeps only the low 32 bits, so 0x100000005L arrives as 5; other kinds pass the
         // full long.
         target.state.tracker.updateInt((int)layoutDirection);
         return;
      default:
         target.state.tracker.updateLong(layoutDirection);
         return;
      }
   }
}
