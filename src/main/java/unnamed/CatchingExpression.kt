/*
 * Runs an expression body, runs a LockedRunner result instead of returning it, and on any
 * throwable tags LocatedException errors with this expression's position and the script call stack
 * before rethrowing.
 */
package unnamed

import kotlin.coroutines.coroutineContext

/** Expression that have position info. */
abstract class CatchingExpression {
    // for error reporting
    var errorInfo: LineColumnKey? = null

    suspend fun execute(runtime: ScriptRuntime): Element2? {
        PracticeSettingsScreen.ensureActive(coroutineContext)
        try {
            return when (val result = evaluateBody(runtime)) {
                is LockedRunner -> result.runLocked(runtime)
                else -> result
            }
        } catch (e: Throwable) {
            val errorInfo = errorInfo
            val empty = runtime.callStack().isEmpty()

            if (errorInfo != null || !empty) {
                // Other throwables fail the cast and are rethrown unchanged.
                try {
                    (e as LocatedException).run {
                        if (errorInfo != null) setLocation(errorInfo.line, errorInfo.column, errorInfo.file)
                        if (!empty) {
                            val list = CollectionUtils.toList(runtime.callStack())
                            // An existing stack is kept, so the first expression to catch the
                            // error sets it and outer ones leave it.
                            if (scriptStack == null) {
                                scriptStack = list
                                formattedStack = null
                            }
                        }
                    }
                } catch (_: ClassCastException) {
                }
            }
            throw e
        }
    }

    abstract suspend fun evaluateBody(runtime: ScriptRuntime): Element2?
}
