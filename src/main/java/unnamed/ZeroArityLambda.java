/*
 * Base for lambdas with no parameters; it passes arity 0 to AbstractLambda.
 */
package unnamed;

public abstract class ZeroArityLambda extends AbstractLambda implements FunctionMarker {
    public static final int ARITY;

    static {
        ARITY = 0;
    }

    protected ZeroArityLambda() {
        super(ARITY);
    }
}
