/*
 * One object serving three callback interfaces, with the behaviour depending on which method is
 * called. accept passes target and enabled to an ow5 listener. d saves enabled under
 * "proxy_retention" in the preferences a48.E returns for the target context. k hands host.r a list
 * built from target. The expected type of target depends on the path: l00 for accept, Context for
 * d, and fm4 or List for k, chosen by mode.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public final class ProxyRetentionTask implements ls4, x81, fc5 {
    public final int mode;
    public final Object target;
    public final boolean enabled;

    public ProxyRetentionTask(Object target, boolean enabled, int mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public void accept(Object obj) {
        ow5 listener = (ow5) obj;
        l00 argument = (l00) this.target;
        boolean retentionEnabled = this.enabled;
        listener.j0(argument, retentionEnabled);
    }

    @Override
    public void d(Object obj) {
        Context context = (Context) this.target;
        Void value = (Void) obj;
        SharedPreferences.Editor edit = a48.E(context).edit();
        boolean retentionEnabled = this.enabled;
        edit.putBoolean("proxy_retention", retentionEnabled);
        // apply commits the edit without waiting for the write to storage.
        edit.apply();
    }

    @Override
    public Object k(xq4 host, xp4 caller, int i) {
        int mode = this.mode;
        long position = -9223372036854775807L;
        int index = -1;
        // When enabled is true, index stays -1 and position keeps its starting constant. Only when
        // it is false are both read from host.t.
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (mode) {
            case 0:
                if (!enabled) {
                    index = host.t.m0();
                }
                if (!enabled) {
                    position = host.t.M0();
                }
                // Mode 0 wraps the single fm4 target through tb3.s; any other mode casts target to
                // List directly.
                return host.r(caller, tb3.s((fm4) target), index, position);
            default:
                if (!enabled) {
                    index = host.t.m0();
                }
                if (!enabled) {
                    position = host.t.M0();
                }
                return host.r(caller, (List) target, index, position);
        }
    }
}
