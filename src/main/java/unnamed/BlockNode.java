/*
 * A flow producer node that gets its values by running a stored block with the producer scope.
 * recreate keeps the same block but builds a new node with the given context, capacity and
 * overflow policy. toString puts the block in front of the base description.
 */
package unnamed;

public class BlockNode extends Factory {
    public final Function2 body;

    public BlockNode(Function2 body, CoroutineContext coroutineContext, int ep, BufferOverflow onBufferOverflow) {
        super(coroutineContext, ep, onBufferOverflow);
        this.body = body;
    }

    @Override
    public Factory recreate(CoroutineContext coroutineContext, int i, BufferOverflow onBufferOverflow) {
        return new BlockNode(this.body, coroutineContext, i, onBufferOverflow);
    }

    @Override
    public Object collectTo(ProducerScope scope, Continuation c) {
        // The suspended marker is passed through so the caller suspends too. Any other return
        // means the block finished, and that is reported as Unit.
        Object i = this.body.invoke(scope, c);
        return i == CoroutineSingletons.COROUTINE_SUSPENDED ? i : Unit.INSTANCE;
    }

    @Override
    public final String toString() {
        return "block[" + this.body + "] -> " + super.toString();
    }
}
