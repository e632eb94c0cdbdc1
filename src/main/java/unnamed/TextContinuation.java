/*
 * Resumption state for the suspending CollectionArrays.processText: invokeSuspend stores the
 * delivered value in result, sets label's sign bit and calls processText again with this
 * continuation and null other arguments.
 */
package unnamed;

import java.util.List;

public final class TextContinuation extends Continuation2 {
   public int savedIndex;
   public Object result;
   public int label;
   public CharSequence savedText;
   public TextSegment savedSegment;
   public List savedParts;

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      return CollectionArrays.processText(null, null, null, this);
   }

   public TextContinuation(ContinuationBase completion) {
      super(completion);
   }
}
