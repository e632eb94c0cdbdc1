package unnamed

/** Import part: named. */
class NamedImport(
    /** Name for imported symbol in the imported file. */
    val importName: String,
    /** Name for imported symbol in the importing file. */
    val aliasName: String?
) : ImportPart {
    override suspend fun resolve(module: ModuleScope, runtime: ScriptRuntime) {
        // Without an alias, the symbol is bound under its imported name; either way it is declared
        // Const.
        val alias = Utilities.toValue(aliasName ?: importName)
        runtime.declare(alias, module.lookup(Utilities.toValue(importName)), SwitchMode.Const)
    }

    override fun toString() =
        Templates.concat("Named(import='", importName, "', alias=", aliasName, ")")
}
