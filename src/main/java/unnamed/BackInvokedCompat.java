/*
 * Wraps the platform back-gesture dispatcher. It reads an activity's dispatcher, registers a
 * callback built from a caller-supplied Callback, and unregisters one later. registerBackCallback
 * returns the callback it registered, so the caller can keep it for unregisterBackCallback.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity javaObject) {
        return javaObject.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object javaObject, Callback methods) {
        // A null Callback fails here, before any callback object is built or registered.
        Objects.requireNonNull(methods);
        BackInvokedAction callback = new BackInvokedAction(1, methods);
        // javaObject is cast to a dispatcher, so any other type fails with ClassCastException
        // before registration.
        BackApi.register(
                (OnBackInvokedDispatcher) javaObject,
                callback
        );
        return callback;
    }

    public static void unregisterBackCallback(Object javaObject, Object javaObject2) {
        // The second argument goes through BackApi.toCallback before it is removed from the
        // dispatcher that the first argument is cast to.
        OnBackInvokedCallback callback = BackApi.toCallback(javaObject2);
        ((OnBackInvokedDispatcher) javaObject).unregisterOnBackInvokedCallback(callback);
    }
}
