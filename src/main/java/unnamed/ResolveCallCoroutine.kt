/*
 * Resolves the identifier's name in the execution context and calls the result as a constructor
 * with the evaluated arguments. A value that is not Constructable becomes a thrown script error
 * whose message names the value. A call site is pushed before the arguments are evaluated and
 * popped in finally, so the stack stays balanced when an argument or the call throws. An
 * ErrorObject result gets a snapshot of the call stack, and it also gets a source location when
 * both the line number and lineColumn are present.
 */
package unnamed

public final class ResolveCallCoroutine(
    private val identifier: Identifier,
    private val lineColumn: LineColumnKey?,
    private val lineNumber: Int?,
    private val arguments: List<CatchingExpression>
) : suspend (ExecutionContext) -> ScriptValue {
    override suspend fun invoke(context: ExecutionContext): ScriptValue {
        val name = identifier.name
        val ctx: ExecutionContext = context
        val nameValue: ScriptValue = Errors.toDeferred(name)
        val resolved: ScriptValue = ctx.resolve(nameValue)
        if (resolved !is Constructable) {
            val realm: Realm = Contexts.of(ctx).realm()
            val errMessage = "'$resolved' ($name) is not a constructor"
            val errVal = ThrownValue(Errors.toDeferred(errMessage))
            throw Interpreter.run(realm, errVal, ctx)
        }
        // The site is already on the stack while the arguments run, so their errors see it in the
        // call stack.
        val site = CallSite(name, lineColumn?.file, lineNumber, lineColumn?.line, 32)
        ctx.stack().add(site)
        try {
            val args = ArrayList<ScriptValue>(arguments.size)
            for (element in arguments) {
                args.add(element.execute(ctx))
            }
            val result = resolved.call(args, ctx)
            // Both location parts must be present; otherwise the error keeps whatever location it
            // had.
            if (lineNumber != null && lineColumn != null && result is ErrorObject) {
                result.setLocation(lineNumber, lineColumn.line, lineColumn.file)
            }
            if (result is ErrorObject) {
                result.callStack = ctx.stack().toList()
            }
            return result
        } finally {
            ctx.pop()
        }
    }
}
