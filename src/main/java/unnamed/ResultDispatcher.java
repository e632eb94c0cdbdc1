/*
 * One consumer class that serves three callbacks chosen by kind, casting payload differently for
 * each. Kind 0 forwards a font result to a holder. Kind 1 delivers a result to every consumer
 * waiting under a key. Any other kind reports a response to a listener together with a result
 * list.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultDispatcher implements ResultConsumer
{
    public final int kind;
    public final Object payload;
    
    public ResultDispatcher(final int kind, final Object payload) {
        this.kind = kind;
        this.payload = payload;
    }
    
    @Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                final ResponseInfo response = (ResponseInfo)o;
                // The listener always receives an empty result list here.
                final ArrayList list = new ArrayList<>();
                new ArrayList<>();
                final ResultList results = new ResultList(list);
                ((ResultListener)this.payload).onResult(response, results);
                return;
            }
            case 1: {
                final FontResult result = (FontResult)o;
                final Object lock = FontRequests.LOCK;
                final ArrayList list;
                // The waiting list is read and removed under the shared lock, so only one call can
                // take it. Its consumers run after the lock is released.
                synchronized (lock) {
                    final LookupMap pending = FontRequests.PENDING;
                    list = (ArrayList)pending.get((String)this.payload);
                    if (list == null) {
                        return;
                    }
                    pending.remove((String)this.payload);
                }
                for (int i = 0; i < list.size(); i++) {
                    ((ResultConsumer)list.get(i)).accept(result);
                }
                return;
            }
            case 0: {
                final FontResult received = (FontResult)o;
                FontResult result = received;
                // A null result is replaced by a FontResult with code -3, so the holder always
                // receives a non-null value.
                if (received == null) {
                    result = new FontResult(-3);
                }
                ((TaggedHolder)this.payload).dispatchTypefaceResult(result);
                return;
            }
        }
    }
}
