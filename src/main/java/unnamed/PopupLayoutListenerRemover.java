/*
 * When the popup is dismissed, the global layout listener is removed from the owner spinner's tree
 * observer, so it stops receiving layout callbacks after the popup closes.
 */
package unnamed;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class PopupLayoutListenerRemover implements PopupWindow.OnDismissListener {
    public final SpinnerPopup owner;
    public final GlobalLayoutListener layoutListener;

    public PopupLayoutListenerRemover(SpinnerPopup owner, GlobalLayoutListener layoutListener) {
        this.owner = owner;
        this.layoutListener = layoutListener;
    }

    @Override
    public final void onDismiss() {
        ViewTreeObserver viewTreeObserver = owner.spinner.getViewTreeObserver();
        // getViewTreeObserver can return null here, and in that case the listener is left as is.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
    }
}
