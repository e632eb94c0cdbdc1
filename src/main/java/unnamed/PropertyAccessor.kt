/*
 * Reading calls the getter with no arguments and gives NullObject when there is no getter; writing
 * passes the value as the setter's only argument.
 */
package unnamed

class PropertyAccessor(
    private val getter: ScriptFunction?,
    private val setter: ScriptFunction?,
) : Mapper,
    Element2 {
    override suspend fun invokeGetter(
        target: Element2,
        context: FunctionContext,
    ): Element2 = getter?.invoke(target, emptyList(), context) ?: NullObject

    override suspend fun invokeSetter(
        target: Element2,
        value: Element2,
        context: FunctionContext,
    ) {
        // With no setter, a non-lenient context raises an error and a lenient one ignores the
        // write.
        if (setter == null && !context.isLenient()) {
            context.throwError(context.createError("Cannot set property of which has only a getter"))
            return
        }
        setter?.invoke(target, listOf(value), context)
    }
}
