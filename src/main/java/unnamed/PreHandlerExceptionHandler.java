/*
 * Only on Android API levels 26 and 27, passes each exception to the thread's uncaught-exception
 * pre-handler; on other levels it does nothing. It looks up Thread.getUncaughtExceptionPreHandler
 * by reflection once and caches the Method, or null, in a volatile field that starts as this,
 * meaning not yet looked up. The cached method is called statically, and its result is used only
 * if it is an UncaughtExceptionHandler.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(ConnectionOptions.DEFAULT);
        this._preHandler = this;
    }

    @Override
    public final void handleException(ExecutionContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException {
        if (26 <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < 28) {
            Object cachedHandler = _preHandler;
            Method method;
            if (cachedHandler != this) {
                method = (Method) cachedHandler;
            } else {
                Method candidate = null;
                // If the lookup fails, or the method is not public and static, null is cached so
                // later calls skip reflection.
                try {
                    Method method2 = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    boolean isAccessProperties = Modifier.isPublic(method2.getModifiers());
                    if (isAccessProperties && Modifier.isStatic(method2.getModifiers())) {
                        candidate = method2;
                    }
                } catch (Throwable th) {
                }
                _preHandler = candidate;
                method = candidate;
            }

            Object prehandler = null;
            if (method == null) {
                prehandler = null;
            } else {
                prehandler = method.invoke(null, new Object[0]);
            }

            Thread.UncaughtExceptionHandler delegate = prehandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) prehandler : null;
            if (delegate != null) {
                delegate.uncaughtException(Thread.currentThread(), throwable);
            }
        }
    }
}
