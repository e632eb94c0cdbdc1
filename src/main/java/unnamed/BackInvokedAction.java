/*
 * Adapts Android's OnBackInvokedCallback to four target types chosen by kind: 0 a nullable
 * Callback0, 1 a BackCallbackOwner, 2 a BackEventHandler, and any other kind a Runnable. Only kind
 * 0 checks for null; the others cast target directly.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedAction implements OnBackInvokedCallback {
   public final int kind;
   public final Object target;

   public BackInvokedAction(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public final void onBackInvoked() {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            Callback0 callback = (Callback0)target;
            if (callback != null) {
               callback.invoke();
            }
            return;
         case 1:
            ((BackCallbackOwner)target).handleBack();
            return;
         case 2:
            ((BackEventHandler)target).onBack();
            return;
         default:
            ((Runnable)target).run();
            return;
      }
   }
}
