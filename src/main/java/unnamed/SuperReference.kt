/*
 * Evaluates a super property access: the key string becomes an element once, at construction, and
 * each evaluation resolves it first through a binding named super and otherwise through the
 * prototype of the this value's prototype.
 */
package unnamed

class SuperReference(s: String) : Expression() {
    val key: Element = Values.fromString(s)

    override suspend fun evaluate(context: EvalContext): Any? {
        val sym = key
        val self = context.thisValue()
        // A null or NullObject this throws an object built by the error constructor, with the same
        // message used below.
        if (self == null || self is NullObject) {
            throw Constructors.construct(
                Runtimes.of(context).errorConstructor(),
                ArgumentList(Values.fromString("'super' used outside of class method")),
                context,
            )
        }
        val classFromContext = context.lookup(Values.fromString("super"))
        // A non-null super binding takes priority over the prototype chain.
        if (classFromContext != null && classFromContext !is NullObject) {
            return classFromContext.getProperty(sym, context)
        }
        val constructorAccess = self.getProperty(WellKnown.proto, context)
            ?: throw Constructors.construct(
                Runtimes.of(context).errorConstructor(),
                ArgumentList(Values.fromString("'super' used outside of class method")),
                context,
            )
        val parentObj = constructorAccess.getProperty(WellKnown.proto, context)
        // A missing grandparent prototype yields NullObject rather than an error.
        return if (parentObj == null || parentObj is NullObject) {
            NullObject
        } else {
            parentObj.getProperty(sym, context)
        }
    }
}
