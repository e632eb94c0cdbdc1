/*
 * Continuation for Hub.execute that holds its label, a flag and results; p stores the resumed
 * value, sets the top bit of label and calls owner.execute again with null, false and this object.
 */
package unnamed;

public final class SuspendingFunctionCall extends jb1 {

      public int label;
      public boolean started;
      public Object result;
      public Hub innerResult;
      public final Hub owner;
   
      public SuspendingFunctionCall(final Hub owner, final jb1 continuation) {
         super(continuation);
         this.owner = owner;
      }
   
      @Override
      public final Object p(final Object result) {
         this.result = result;
         this.label |= Integer.MIN_VALUE;
         return this.owner.execute(null, false, this);
      }
   }
