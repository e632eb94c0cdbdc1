/*
 * Script-runtime helpers that read properties from a ScriptObject passed as the first argument,
 * throwing a type error when the argument is not one.
 */
package unnamed

suspend fun SuspendingMapMapper(emptyMapper: ScriptContext, args: List<ScriptValue?>): Any? {
    val self = args.getOrNull(0)

    if (self !is ScriptObject) {
        throw createError(runtimeOf(emptyMapper).errors(), TypeErrorValue(stringValue("$self is not a object")), emptyMapper)
    }

    // Without a key argument the lookup yields undefined rather than an error.
    if (1 >= args.size) return ScriptValues.undefined

    val key = args[1]

    val property = self.getProperty(key) ?: return ScriptValues.undefined

    return propertyToValue(property, self)
}

suspend fun SuspendingEntriesMapper(emptyMapper: ScriptContext, args: List<ScriptValue?>): Any? {
    val self = args.getOrNull(0)

    if (self !is ScriptObject) {
        throw createError(runtimeOf(emptyMapper).errors(), TypeErrorValue(stringValue("$self is not a object")), emptyMapper)
    }

    // Every property is converted through propertyToValue with the object as receiver.
    val properties = self.getProperties()

    return ScriptRecord(1, null, properties.mapValues { propertyToValue(it.value, self) })
}
