/*
 * Binds a module's exports into a ScriptScope as Const declarations, with kind 0 choosing the
 * default form and any other kind the star form. bind is a resumable state machine. Each form uses
 * its own frame, DefaultBindFrame or StarBindFrame, whose label records the step to continue from.
 * Whenever define or ModuleExports.collect returns the suspend marker, bind passes it back
 * unchanged to its caller. The star form either defines its alias alone or walks the collected
 * export entries, keeping the iterator in its frame between suspensions.
 */
package unnamed

class ExportSpecifier(
    alias: String?,
    @JvmField val kind: Int
) : PropertyObject

{
    // alias may be null only for kind 1; for any other kind, init applies !!, so a null alias
    // makes construction throw a NullPointerException.
    @JvmField
    val alias: String?

    init {
        when (kind) {
            1 -> this.alias = alias
            // Only the star form may come without an alias
            else -> this.alias = alias!!
        }
    }

    override fun bind(module: ScriptModule, scope: ScriptScope, callFrame: CallFrame?): Any? {
        var target: ScriptScope? = scope
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val done = UnitValue.INSTANCE
        when (kind) {
            0 -> {
                // A frame of this type with the sign bit of label set is a resumption of this
                // call, so the bit is cleared and the saved label is used. Any other frame becomes
                // the completion of a fresh DefaultBindFrame.
                val frame = if (callFrame is DefaultBindFrame && (callFrame.label and Int.MIN_VALUE) != 0) {
                    callFrame.label -= Int.MIN_VALUE
                    callFrame
                } else {
                    DefaultBindFrame(this, callFrame)
                }
                val outcome = frame.result
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        frame.scope = scope
                        frame.label = 1
                        // This step always fails
                        throw NullPointerException()
                    }

                    1 -> {
                        ResultChecks.throwOnFailure(outcome)
                        if (outcome as Boolean) {
                            ScriptValues.fromString(alias)
                            throw NullPointerException()
                        }
                        // A false result from the suspended step is reported as a script error
                        // saying the module has no default export.
                        ScriptErrors.throwError("Module does not provide default export")
                        return null
                    }

                    2 -> {
                        val key = frame.key as ScriptValue?
                        val bindTarget = frame.target
                        ResultChecks.throwOnFailure(outcome)
                        val value = outcome as ScriptValue?
                        frame.scope = null
                        frame.target = null
                        frame.key = null
                        // label becomes 3 before define, so a define that suspends resumes in the
                        // step that only checks for failure and returns Unit. The key and target
                        // have already been read out of the frame and cleared.
                        frame.label = 3
                        if (bindTarget!!.define(key, value, DeclarationKind.Const, frame) == suspended) {
                            return suspended
                        }
                        return done
                    }

                    3 -> {
                        ResultChecks.throwOnFailure(outcome)
                        return done
                    }

                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }

            else -> {
                // Same resumption test as the default form, but using StarBindFrame.
                val frame = if (callFrame is StarBindFrame && (callFrame.label and Int.MIN_VALUE) != 0) {
                    callFrame.label -= Int.MIN_VALUE
                    callFrame
                } else {
                    StarBindFrame(this, callFrame)
                }
                var outcome = frame.result
                val iterator: Iterator<*>
                val index: Int
                when (frame.label) {
                    0 -> {
                        ResultChecks.throwOnFailure(outcome)
                        // With an alias, only that single name is defined, with a null value, and
                        // no exports are collected. Label 3 makes a resume simply return Unit.
                        if (alias != null) {
                            val value = ScriptValues.fromString(alias)
                            frame.scope = null
                            frame.label = 3
                            if (scope.define(value, null, DeclarationKind.Const, frame) == suspended) {
                                return suspended
                            }
                            return done
                        }
                        frame.scope = scope
                        frame.label = 1
                        // scope is stored in the frame before collect so that a resume at label 1
                        // can restore it as target.
                        outcome = ModuleExports.collect(null, module, frame)
                        if (outcome == suspended) {
                            return suspended
                        }
                        iterator = (outcome as Iterable<*>).iterator()
                        index = 0
                    }

                    1 -> {
                        target = frame.scope
                        ResultChecks.throwOnFailure(outcome)
                        iterator = (outcome as Iterable<*>).iterator()
                        index = 0
                    }

                    // Label 2 resumes after a define inside the loop, and the saved iterator
                    // carries on with the entry after the one just defined.
                    2 -> {
                        index = frame.index
                        iterator = frame.iterator
                        target = frame.scope
                        ResultChecks.throwOnFailure(outcome)
                    }

                    3 -> {
                        ResultChecks.throwOnFailure(outcome)
                        return done
                    }

                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Each export entry is a [name, value] pair
                while (iterator.hasNext()) {
                    val entry = iterator.next() as List<*>
                    val name = entry[0] as ScriptValue?
                    val value = entry[1] as ScriptValue?
                    frame.scope = target
                    // The loop state is saved before every define, so a suspension at any entry
                    // resumes at label 2 with the same iterator.
                    frame.iterator = iterator
                    frame.index = index
                    frame.label = 2
                    if (target!!.define(name, value, DeclarationKind.Const, frame) == suspended) {
                        return suspended
                    }
                }
                // Reached once the iterator is exhausted; an empty export list defines nothing and
                // returns Unit.
                return done
            }
        }
    }

    // The default form quotes the alias, while the star form prints it bare, so a missing alias
    // shows as null.
    override fun toString(): String = when (kind) {
        0 -> "Default(alias='$alias')"
        else -> "Star(alias=$alias)"
    }
}
