/*
 * Abstract ContextWrapper created without a base context, plus a static resources check.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public abstract class ThemedContextWrapper extends ContextWrapper {

    public static final Object placeholder = null;

    protected ThemedContextWrapper() {
        // With a null base, Context calls fail until attachBaseContext supplies a real one.
        super((Context) null);
    }

    public static void checkResources(Context context) {
        if (!(context.getResources() instanceof WrappedResources)) {
            context.getResources();
            int version = BuildInfo.version;
        }
    }

}
