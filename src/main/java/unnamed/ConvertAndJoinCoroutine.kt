/*
 * Runs three script builtins against one context and argument list: converting the receiver to
 * text for a string builtin, joining it with the first argument's elements, and invoking the
 * scope's transform link.
 */
package unnamed

class ConvertAndJoinCoroutine(private val context: ScriptContext, private val arguments: List<Any?>) {
    suspend fun convertToText(): Any? {
        val receiver: Any? = context.receiver()
        val text: CharSequence? = receiver as? CharSequence
        if (text == null) {
            // Raises a script error; never returns
            context.throwError(ScriptErrors.conversionError("Cannot convert ", context.receiver(), " to ", CharSequence::class))
        }

        return ScriptValues.of(StringBuiltins.call(text, context, arguments))
    }

    suspend fun joinFirst(): Any? {
        // arguments[0] must be an Iterable, and its elements are joined with no separator, so
        // receiver "a" with [1, 2] gives "a12".
        return ScriptValues.of(context.stringify(context.receiver()).toString() + (arguments[0] as Iterable<*>).joinToString(""))
    }

    suspend fun awaitScope(): Any? {
        // Returns NONE when the scope has no transform link.
        val link: TransformLink = ScriptScopes.of(context).transformLink ?: return ScriptResults.NONE
        val target = TransformCalls.resolve(link, context)
        return TransformCalls.invoke(context, arguments[0] as ScriptValue, target)
    }
}
