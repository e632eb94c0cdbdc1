/*
 * Runs one of three startup coroutine jobs against the owner's userDataManager, chosen by variant.
 * Variant 0 loads the practice history cache and variant 1 loads the presets cache. Any other
 * variant performs the initial fetch through invokeWithFlag. When that fetch returns true, it logs
 * an analytics event and launches variants 0 and 1 in the manager's scope, then either dispatches
 * RequiredUpdate or marks the ready state. The label field records the resume point: 0 on first
 * entry, 1 after a suspension, and any other value is an error.
 */
package unnamed

import java.util.Objects

internal class InitialFetch(private val owner: AppInitializer, completion: CoroutineFrame?, private val variant: Int) : SuspendLambda2(
    2, completion
), BinaryFunction {
    private var label = 0

    /**
     * Builds a fresh instance with the same owner and variant, so each run starts with label 0.
     */
    override fun create(completion: CoroutineFrame, value: Any?): CoroutineFrame {
        return InitialFetch(owner, completion, variant)
    }

    /**
     * The continuation becomes the new instance's completion, and its body runs with Unit as the
     * first result.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        return (create(continuation as CoroutineFrame, scope) as InitialFetch).invokeSuspend(
            Unit
        )
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val initializer = owner
        when (variant) {
            0 -> {
                // A label of 1 means the load suspended earlier and this call is the resumption.
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val cache = initializer.userDataManager.practiceHistoryCache
                    // The label is set before the call, so a resumption after suspension takes the
                    // label 1 path.
                    label = 1
                    if (cache.loadHistory(this) === suspended) {
                        return suspended
                    }
                }
            }

            1 -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val cache = initializer.userDataManager.presetsCache
                    label = 1
                    if (cache.loadPresets(this) === suspended) {
                        return suspended
                    }
                }
            }

            else -> {
                // fetched holds either the direct return of invokeWithFlag or, on resumption, the
                // value passed to invokeSuspend.
                var fetched: Any? = result
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(fetched)
                } else {
                    Results.throwOnFailure(fetched)
                    val manager = initializer.userDataManager
                    label = 1
                    fetched = UserDataManager.invokeWithFlag(manager, this, 7)
                    if (fetched === suspended) {
                        return suspended
                    }
                }
                // A false result skips all follow-up work and leaves the ready state untouched.
                if (fetched as Boolean) {
                    val manager = initializer.userDataManager
                    val launchManager = initializer.userDataManager
                    Analytics.logEvent(
                        manager.analyticsLogger,
                        "initial_manifest_fetched"
                    )
                    Flows.launch(
                        launchManager.scope,
                        null,
                        InitialFetch(initializer, null, 0),
                        3
                    )
                    Flows.launch(
                        launchManager.scope,
                        null,
                        InitialFetch(initializer, null, 1),
                        3
                    )
                    // A non-null updateInfo takes precedence over marking the state ready.
                    if (launchManager.getManifest().updateInfo != null) {
                        initializer.dispatch(RequiredUpdate(Objects.requireNonNull(launchManager.getManifest().updateInfo)))
                    } else {
                        initializer.readyState.updateState(null, true)
                    }
                }
            }
        }
        return Unit
    }
}
