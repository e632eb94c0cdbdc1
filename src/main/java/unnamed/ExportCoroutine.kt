/*
 * Runs one of two script-runtime operations as a resumable state machine; the constructor used
 * picks which one. Mode 0 walks the iterable in args[0] and turns each item into an object in the
 * captured scope. It waits on each promise, collects the results into a list returned as a script
 * array, and raises a TypeError for any non-promise. Mode 1 checks that the scope passed to call
 * lies inside a module. It then evaluates each ExportEntry in args and declares its named binding
 * as a constant in that scope, returning undefined. Before every suspending call the loop state is
 * copied into the shared fields and label is set, and resume reloads them by label.
 */
package unnamed

class ExportCoroutine : SuspendBlock, TwoArgCall {
    /**
     * Iterator being walked, saved across each suspension.
     */
    var iterator: Iterator<*>? = null
    /**
     * Restored into the local index on resume.
     */
    var savedIndex = 0
    /**
     * Restored into the local count on resume.
     */
    var savedCount = 0
    /**
     * Resume state: mode 0 uses 0 to 3 and mode 1 uses 0 to 6; any other value raises an
     * illegal-state error and returns null.
     */
    var label = 0
    /**
     * In mode 0 this is the result collection; in mode 1 it is the scope given to call, where
     * bindings are declared.
     */
    var argument: Any? = null
    /**
     * In mode 0 this is the scope items are converted in; in mode 1 it is cleared before
     * suspensions, and in state 1 it supplies the stringify used to name a missing module.
     */
    var scope: ScriptScope? = null
    /**
     * 0 for the promise collector and 1 for export, fixed by which constructor ran.
     */
    val mode: Int
    val args: List<*>
    /**
     * Mode 0 keeps the captured scope here for create; mode 1 keeps the entry being evaluated so
     * state 5 can declare it.
     */
    var current: Any? = null
    /**
     * Mode 1 keeps the ExportNode here for create; mode 0 reuses it for the collection that
     * awaited values are added to on resume.
     */
    var holder: Any? = null

    /**
     * Export constructor; the scope to export into arrives later, through create.
     */
    constructor(node: ExportNode?, args: List<*>, continuation: ResumeHandle?) : super(2, continuation) {
        mode = 1
        holder = node
        this.args = args
    }

    /**
     * Promise-collecting constructor; the scope is stored in current so create can hand it to each
     * copy.
     */
    constructor(args: List<*>, scope: ScriptScope?, continuation: ResumeHandle?) : super(2, continuation) {
        mode = 0
        this.args = args
        current = scope
    }

    /**
     * Each call makes a fresh instance and resumes it with unit; in mode 0 create ignores the
     * first argument, while in mode 1 it becomes the copy's argument.
     */
    override fun call(o: Any?, o1: Any?): Any? {
        val unit = EmptyResult.instance
        when (mode) {
            0 -> {
                val taskScope = o as TaskScope?
                return (create(o1 as ResumeHandle?, taskScope) as ExportCoroutine).resume(unit)
            }
            else -> {
                val scriptScope = o as ScriptScope?
                return (create(o1 as ResumeHandle?, scriptScope) as ExportCoroutine).resume(unit)
            }
        }
    }

    override fun create(continuation: ResumeHandle?, value: Any?): ResumeHandle {
        when (mode) {
            0 -> {
                val captured = current as ScriptScope?
                return ExportCoroutine(args, captured, continuation)
            }
            else -> {
                val copy = ExportCoroutine(holder as ExportNode?, args, continuation)
                // The scope passed to call is where the module check runs and where bindings are
                // declared.
                copy.argument = value
                return copy
            }
        }
    }

    override fun resume(o: Any?): Any? {
        var result = o
        val undefined = Undefined.value
        val list = args
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (mode) {
            0 -> {
                val count: Int
                val iterator: Iterator<*>
                val scope: ScriptScope?
                val index: Int
                val collection: MutableCollection<Any?>
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // args[0] must be an Iterable; its items are processed one at a time, in
                        // order.
                        val iterable = list[0] as Iterable<*>
                        scope = current as ScriptScope?
                        collection = ArrayList(CollectionSizes.sizeOrDefault(iterable, 10))
                        iterator = iterable.iterator()
                        count = 0
                        index = 0
                    }
                    // The TypeError construction had suspended; the value it resumed with is the
                    // error, thrown now.
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        throw result as Throwable
                    }
                    // Resumed after await on a DeferredPromise: the awaited value is added to the
                    // collection held in holder, which is the same list as argument, and then the
                    // loop continues.
                    2 -> {
                        count = savedCount
                        index = savedIndex
                        @Suppress("UNCHECKED_CAST")
                        val target = holder as MutableCollection<Any?>
                        iterator = this.iterator!!
                        @Suppress("UNCHECKED_CAST")
                        collection = argument as MutableCollection<Any?>
                        scope = this.scope
                        ResultChecks.throwOnFailure(result)
                        target.add(result as ScriptValue)
                    }
                    // Resumed after join on a promise that is not deferred: undefined is added for
                    // it.
                    3 -> {
                        count = savedCount
                        index = savedIndex
                        @Suppress("UNCHECKED_CAST")
                        val target = holder as MutableCollection<Any?>
                        iterator = this.iterator!!
                        @Suppress("UNCHECKED_CAST")
                        collection = argument as MutableCollection<Any?>
                        scope = this.scope
                        ResultChecks.throwOnFailure(result)
                        target.add(undefined)
                    }
                    else -> {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                while (true) {
                    if (!iterator.hasNext()) {
                        return Values.arrayOf(collection as List<*>)
                    }
                    val item = iterator.next() as ScriptValue?
                    val target = item?.toObject(scope)
                    if (target !is PromiseValue) {
                        val errorType = Runtimes.of(scope).typeError()
                        val message = Values.string("$target is not a Promise")
                        val errorArgs = ValueArgs(message)
                        // This path never goes back to the loop, so the loop fields are cleared; a
                        // suspended construction resumes in state 1, which throws the built error.
                        this.scope = null
                        argument = null
                        this.iterator = null
                        holder = null
                        savedIndex = index
                        savedCount = count
                        label = 1
                        result = Constructors.construct(errorType, errorArgs, scope, this)
                        if (result === suspended) {
                            return suspended
                        }
                        throw result as Throwable
                    }
                    val value: Any?
                    if (target is DeferredPromise) {
                        this.scope = scope
                        argument = collection
                        this.iterator = iterator
                        holder = collection
                        savedIndex = index
                        savedCount = count
                        label = 2
                        val awaited = target.await(this)
                        if (awaited === suspended) {
                            return suspended
                        }
                        // When await does not suspend, the value is added below, just as state 2
                        // does on resume.
                        value = awaited as ScriptValue
                    } else {
                        this.scope = scope
                        argument = collection
                        this.iterator = iterator
                        holder = collection
                        savedIndex = index
                        savedCount = count
                        label = 3
                        if (PromiseAwaits.join(target, this) === suspended) {
                            return suspended
                        }
                        value = undefined
                    }
                    collection.add(value)
                }
            }
            else -> {
                val scope = argument as ScriptScope?
                val iterator: Iterator<*>
                val index: Int
                when (label) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Walks up to the enclosing module scope
                        var node: ScriptScope = scope!!
                        while (node !is ModuleScope) {
                            // At the root, parent is null and the walk stops on a non-module node,
                            // which the check below rejects.
                            node = node.parent ?: break
                        }
                        if (node !is ModuleScope) {
                            // Outside a module the run fails and returns null.
                            ScriptErrors.fail("Export is only available from modules")
                            return null
                        }
                        iterator = list.iterator()
                        index = 0
                    }
                    // Stringifies the resumed value with the object saved in this.scope, then
                    // reports that no module has that name.
                    1 -> {
                        val target = this.scope!!
                        ResultChecks.throwOnFailure(result)
                        val value = result as ScriptValue
                        argument = scope
                        this.scope = null
                        label = 2
                        result = target.stringify(value, this)
                        if (result === suspended) {
                            return suspended
                        }
                        return failModuleNotFound(scope, result)
                    }
                    // The stringify call had suspended; its string result names the missing
                    // module.
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return failModuleNotFound(scope, result)
                    }
                    // Follows failModuleNotFound: the constructed ReferenceError is thrown.
                    3 -> {
                        ResultChecks.throwOnFailure(result)
                        throw result as ScriptException
                    }
                    // Restarts the export loop at the first entry without repeating the module
                    // check.
                    4 -> {
                        ResultChecks.throwOnFailure(result)
                        iterator = list.iterator()
                        index = 0
                    }
                    // Resumed after entry.evaluate: the entry is declared, and the marker is
                    // returned if the declaration itself suspends.
                    5 -> {
                        val count = savedCount
                        index = savedIndex
                        val entry = current as ExportEntry
                        iterator = this.iterator!!
                        ResultChecks.throwOnFailure(result)
                        val value = result as ScriptValue
                        if (declareEntry(scope, entry, value, iterator, index, count)) {
                            return suspended
                        }
                    }
                    // Resumed after a suspended declaration; the loop carries on with the next
                    // entry.
                    6 -> {
                        index = savedIndex
                        iterator = this.iterator!!
                        ResultChecks.throwOnFailure(result)
                    }
                    else -> {
                        StateChecks.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Each entry is evaluated in the module scope; the state is saved first so that a
                // suspending evaluate resumes in state 5.
                while (iterator.hasNext()) {
                    val entry = iterator.next() as ExportEntry
                    argument = scope
                    this.scope = null
                    this.iterator = iterator
                    current = entry
                    savedIndex = index
                    savedCount = 0
                    label = 5
                    val evaluated = entry.evaluate(null, null, scope, this)
                    if (evaluated === suspended) {
                        return suspended
                    }
                    val value = evaluated as ScriptValue
                    if (declareEntry(scope, entry, value, iterator, index, 0)) {
                        return suspended
                    }
                }
                // Every entry has been handled, and export yields undefined.
                return undefined
            }
        }
    }

    // Declares the entry's binding as a constant; true when the call suspended
    private fun declareEntry(
        scope: ScriptScope?,
        entry: ExportEntry,
        value: ScriptValue,
        iterator: Iterator<*>,
        index: Int,
        count: Int
    ): Boolean {
        val name = entry.bindingName()
        // An entry without a binding, or with a null name, declares nothing and returns false so
        // the loop continues.
        if (entry.hasBinding() && name != null) {
            val key = Values.string(name)
            argument = scope
            this.scope = null
            this.iterator = iterator
            current = null
            savedIndex = index
            savedCount = count
            // label 6 lets a suspended declare resume straight back into the loop.
            label = 6
            return scope!!.declare(key, value, BindingKind.Const, this) === SuspendState.COROUTINE_SUSPENDED
        }
        return false
    }

    private fun failModuleNotFound(scope: ScriptScope?, result: Any?): Any? {
        val name = result as String
        val module = Runtimes.of(scope).modules[name] as ModuleRecord?
        val errorType = Runtimes.of(scope).referenceError()
        val message = Values.string("Module with name $name not found")
        val errorArgs = ValueArgs(message)
        argument = null
        this.scope = null
        iterator = null
        savedIndex = 0
        savedCount = 0
        // label 3 makes a suspended error construction resume by throwing; otherwise the error is
        // thrown here, so this method only ever returns the suspension marker.
        label = 3
        val error = Constructors.construct(errorType, errorArgs, scope, this)
        if (error !== SuspendState.COROUTINE_SUSPENDED) {
            throw error as ScriptException
        }
        return error
    }
}
