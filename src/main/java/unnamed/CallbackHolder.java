/*
 * Mutable pair of an Android Handler and a listener, both null initially.
 */
package unnamed;

import android.os.Handler;

public final class CallbackHolder {

    public Handler handler;
    public HandlerListener listener;
}
