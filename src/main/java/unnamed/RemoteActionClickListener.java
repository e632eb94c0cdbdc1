/*
 * Menu click listener that fires the PendingIntent of the wrapped RemoteAction through
 * AndroidHelpers.sendPendingIntent.
 */
package unnamed;

import android.app.RemoteAction;
import android.view.MenuItem;

public final class RemoteActionClickListener implements MenuItem.OnMenuItemClickListener {
    public final RemoteAction action;

    public RemoteActionClickListener(RemoteAction remoteAction) {
        this.action = remoteAction;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AndroidHelpers.sendPendingIntent(this.action.getActionIntent());
        // Returning true tells the menu the click is consumed.
        return true;
    }
}
