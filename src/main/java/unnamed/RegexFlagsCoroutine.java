/*
 * Answers one property of a regex literal as a two-argument suspend lambda. invoke builds a fresh
 * instance through create and runs its invokeSuspend once with Unit. invokeSuspend never suspends:
 * it reads regex.flags for labels 0 to 2, or flagsText otherwise, and wraps the result as a
 * runtime value.
 */
package unnamed;

/**
 * One coroutine body per label: 0 reads the Global flag, 1 reads HasIndices, 2 reads IgnoreCase,
 * and any other label returns the flags text.
 */
public final class RegexFlagsCoroutine extends SuspendLambda2 implements Function2 {
    public final int label;
    public final RegExpLiteral regex;

    public RegexFlagsCoroutine(RegExpLiteral regex, Continuation continuation, int i) {
        // The arity of 2 matches invoke's two parameters, the scope and the completion.
        super(2, continuation);
        this.label = i;
        this.regex = regex;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) completion;
        Unit unit = Unit.INSTANCE;
        // create ignores the scope and only carries over regex and label. So each invoke call runs
        // on its own instance, bound to the caller's continuation.
        RegexFlagsCoroutine regexFlagsCoroutine = (RegexFlagsCoroutine) create(continuation, coroutineScope);
        return regexFlagsCoroutine.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        switch (this.label) {
            case 0:
                return new RegexFlagsCoroutine(this.regex, continuation, 0);
            case 1:
                return new RegexFlagsCoroutine(this.regex, continuation, 1);
            case 2:
                return new RegexFlagsCoroutine(this.regex, continuation, 2);
            default:
                // Every label above 2 becomes 3, which invokeSuspend treats the same way, as the
                // flags text.
                return new RegexFlagsCoroutine(this.regex, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.label) {
            case 0:
                // throwOnFailure rethrows when obj holds a failure. From invoke, obj is Unit, so
                // the flag check always runs.
                ResultUtils.throwOnFailure(obj);
                return new BoolValue(this.regex.flags.contains(RegExpMatchEntry.Global));
            case 1:
                ResultUtils.throwOnFailure(obj);
                return new BoolValue(this.regex.flags.contains(RegExpMatchEntry.HasIndices));
            case 2:
                ResultUtils.throwOnFailure(obj);
                return new BoolValue(this.regex.flags.contains(RegExpMatchEntry.IgnoreCase));
            default:
                ResultUtils.throwOnFailure(obj);
                return ValueFactory.create(this.regex.flagsText);
        }
    }
}
