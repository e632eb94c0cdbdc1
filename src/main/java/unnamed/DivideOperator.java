/*
 * Function object of arity four that calls div on a JsRuntime receiver with two JsAny operands and
 * a Continuation, returning whatever div returns, as the callable form of a suspending div.
 */
package unnamed;

public final class DivideOperator extends as2 implements Function4 {

    public static final DivideOperator DIV = new DivideOperator(
            4,
            JsRuntime.class,
            "div",
            "div(Lio/github/alexzhirkevich/keight/js/JsAny;Lio/github/alexzhirkevich/keight/js/JsAny;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
            0
    );

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // Arguments of the wrong runtime type fail here with ClassCastException.
        return ((JsRuntime) obj).div((JsAny) obj2, (JsAny) obj3, (Continuation) obj4);
    }

    public DivideOperator(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
