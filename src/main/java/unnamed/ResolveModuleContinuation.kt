/*
 * Binds an identifier's name to a value in the target scope through the shared let binding, first
 * passing the value through the optional resolver.
 */
package unnamed

class ResolveModuleContinuation(
    private val flow: CatchingExpression,
    private val resolver: ModuleResolver?,
) {
    suspend operator fun invoke(holder: Element2, target: Any?, env: Environment, runner: LockedRunner) {
        val lookup = flow as IdentifierLookup
        val name = lookup.name
        val fallback = lookup.fallback
        var value: Element2 = holder
        val resolved = resolver
        // An optional resolver may replace the value before it is bound.
        if (resolved != null) {
            val nameValue = Values.of(name)
            // The resolver receives the name as a value and must return an Element2.
            value = resolved.resolve(nameValue, value, env, runner) as Element2
        }
        val nextScope = target
        LetBinding.KEY.bind(nextScope, name, fallback, value, null, env)
    }
}
