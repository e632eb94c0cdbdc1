/*
 * A shared function-reference object for a suspend call. invoke casts its first argument to
 * JsOperators and calls mod with two JsAny operands and a continuation. The single instance is
 * MOD.
 */
package unnamed;

public final class ModOperator extends FunctionRef implements SuspendFunction3 {
    public static final ModOperator MOD;

    static {
        // The arity of 4 counts the receiver and the continuation along with the two operands.
        MOD = new ModOperator(4, JsOperators.class, "mod", "mod(Lio/github/alexzhirkevich/keight/js/JsAny;Lio/github/alexzhirkevich/keight/js/JsAny;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
        return ((JsOperators)o).mod((JsAny)o2, (JsAny)o3, (Continuation)o4);
    }

    public ModOperator(final int arity, final Class owner, final String name, final String signature, final int flags) {
        super(arity, owner, name, signature, flags);
    }
}
