package unnamed;

/**
 * Continuation that stores its result in a ResultHolder rather than resuming further work.
 */
public final class ResultHolderCallback implements Continuation {
    public final ContinuationContext context;
    public final ResultHolder holder;

    public ResultHolderCallback(ContinuationContext context, ResultHolder holder) {
        this.context = context;
        this.holder = holder;
    }

    /**
     * Returns the context of the coroutine associated with this continuation.
     */
    @Override
    public final ContinuationContext getContext() {
        return this.context;
    }

    /**
     * Wraps the given result and stores it in the holder.
     */
    @Override
    public final void resumeWith(Object result) {
        ResultValue value = new ResultValue(result);
        // Each resume overwrites any value stored earlier.
        this.holder.value = value;
    }
}
