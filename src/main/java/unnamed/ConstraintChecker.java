/*
 * When the owner has a primary navigation fragment and depth is negative, that fragment's child
 * manager pops first and a successful child pop returns false without touching the owner;
 * otherwise the owner's popStackState decides.
 */
package unnamed;

import java.util.ArrayList;

public final class ConstraintChecker implements OpGenerator {
   public final StackManager owner;
   public final int depth;

   public ConstraintChecker(StackManager owner, int depth) {
      this.owner = owner;
      this.depth = depth;
   }

   @Override
   public final boolean isAllowed(ArrayList records, ArrayList isPop) {
      StackManager owner = this.owner;
      ScreenFragment primaryNav = owner.primaryNav;
      int depth = this.depth;
      return (primaryNav == null || depth >= 0 || !primaryNav.getChildManager().popImmediate()) && owner.popStackState(records, isPop, depth, 1);
   }
}
