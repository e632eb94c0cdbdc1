/*
 * Pairs a broadcast receiver with its intent filter and tracks two flags, dead and registered,
 * which start false.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * 保存一个广播接收者及其IntentFilter。
 */
public final class ReceiverRecord {
    public final IntentFilter filter;
    public final BroadcastReceiver receiver;
    /**
     * When true, marks this receiver as no longer valid.
     */
    public boolean dead; // 为true，表示次广播接受者失效了
    public boolean registered;

    public ReceiverRecord(BroadcastReceiver _receiver, IntentFilter _filter) {
        filter = _filter;
        receiver = _receiver;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("Receiver{");
        builder.append(receiver);
        builder.append(" filter=");
        builder.append(filter);
        // toString appends DEAD only while dead is true, for example "Receiver{r filter=f DEAD}".
        if (dead) {
            builder.append(" DEAD");
        }
        builder.append("}");
        return builder.toString();
    }
}
