/*
 * Resumption state for the suspending Hub.execute: invokeSuspend stores the delivered value, sets
 * the sign bit of label and re-enters Hub.execute with this continuation and null other arguments.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
   public Object result;
   public int label;
   public Hub savedHub;
   public Element savedElement;
   public Object savedValue;
   public final Hub owner;

   public SuspendContinuation(Hub owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      return Hub.execute(this.owner, null, null, this);
   }
}
