/*
 * Runs begin through the second expression's reader, then emits that result with end and the
 * runtime to the first source; second must be a ScopedReader.
 */
package unnamed

class SwitchRunner(private val first: Source2, private val second: CatchingExpression) :
    suspend (Element2, SwitchMode, ScriptRuntime, LockedRunner) -> Unit {

    override suspend fun invoke(
        begin: Element2,
        end: SwitchMode,
        span: ScriptRuntime,
        ctx: LockedRunner
    ) {
        val secondCalled =
            RecordSource.instance.process(
                (second as ScopedReader).reader,
                begin,
                span,
                ctx
            )

        first.emit(secondCalled, end, span, null)
    }
}
