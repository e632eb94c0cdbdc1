/*
 * Collects upstream through a SuspendOwner that wraps the downstream collector with a new jc6
 * holder starting at we.e, so each collection gets its own state; a suspension is passed through,
 * otherwise x68.a is returned.
 */
package unnamed;

public final class ThrottledFlow implements ek2 {
   public final ek2 upstream;

   public ThrottledFlow( ek2 upstream)
   {
        this.upstream = upstream;
    }

   @Override
   public final Object a( fk2 collector, hb1 completion)
   {   Object coroutine_suspended;
        jc6 val = new jc6();
        Object x = we.e;
        val.u = x;

        SuspendOwner wrapped = new SuspendOwner(this, val, collector);
        Object connected = this.upstream.a(wrapped, completion);

        if (connected == (coroutine_suspended = sc1.COROUTINE_SUSPENDED)) {
            return coroutine_suspended;
        }
        return x68.a;

    }
}
