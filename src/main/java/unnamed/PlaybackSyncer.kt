/*
 * Runs one of three coroutine bodies against a PlaybackController, chosen by variant. Variant 0
 * loads the history repository. Variant 1 brings the ownership state up to date, then refreshes
 * playback and dispatches SYNCED. Variant 2 rechecks a stale ownership state only under
 * lazyProductOwnership, then dispatches RESUMED. invoke builds a fresh instance of the same
 * variant through create and starts invokeSuspend; label is 0 on the first run and 1 after the
 * single suspending call each body can make.
 */
package unnamed

class PlaybackSyncer(
    @JvmField val controller: PlaybackController,
    completion: ContinuationFrame?,
    @JvmField val variant: Int,
) : SuspendLambda2(2, completion), Lambda2 {

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p2 as ContinuationFrame?, p1 as LaunchScope?) as PlaybackSyncer).invokeSuspend(UnitValue.INSTANCE)

    /**
     * create ignores value and copies controller and variant, so any variant other than 0 or 1
     * becomes 2.
     */
    override fun create(completion: ContinuationFrame?, value: Any?): ContinuationFrame =
        when (variant) {
            0 -> PlaybackSyncer(controller, completion, 0)
            1 -> PlaybackSyncer(controller, completion, 1)
            else -> PlaybackSyncer(controller, completion, 2)
        }

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        var done: Any? = UnitValue.INSTANCE
        val suspended = SuspendMarker.COROUTINE_SUSPENDED

        when (variant) {
            0 -> {
                if (label != 0) {
                    if (label == 1) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        done = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val history = controller.services.historyRepository
                    label = 1
                    if (history.loadHistory(this) == suspended) {
                        done = suspended
                    }
                }
                return done
            }

            1 -> {
                val services = controller.services
                val loaded = controller.manifestLoaded
                val products = controller.productsState
                var outcome = result
                // Returning from the sync block skips only the ownership update; the steps after
                // the block still run.
                run sync@{
                    val state: OwnershipState
                    if (label != 0) {
                        if (label != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultChecks.throwOnFailure(outcome)
                        state = outcome as OwnershipState
                    } else {
                        ResultChecks.throwOnFailure(outcome)
                        controller.getProfile()
                        // No check is needed when the products state is already owned, or when
                        // loaded is false and lazyProductOwnership is off.
                        if ((products.value as OwnershipState).owned ||
                            !(loaded.value as Boolean) && !controller.lazyProductOwnership
                        ) {
                            return@sync
                        }
                        // A fresh state is used as it stands; only a stale one goes to the
                        // ownership checker, which may suspend and resume here at label 1.
                        if (!(products.value as OwnershipState).stale) {
                            state = products.value as OwnershipState
                        } else {
                            val checker = services.ownershipChecker
                            label = 1
                            outcome = checker.check(this)
                            if (outcome == suspended) {
                                return suspended
                            }
                            state = outcome as OwnershipState
                        }
                    }
                    // The checked owned flag is written into loaded through updateState only when
                    // loaded is already true.
                    if (loaded.value as Boolean) {
                        val owned: Boolean = state.owned
                        loaded.updateState(null, owned)
                    }
                }
                controller.applyOwnership()
                // A variant 0 instance, which loads the history, is started in the services scope
                // before playback is refreshed and SYNCED is dispatched.
                Launcher.launch(services.scope, null, PlaybackSyncer(controller, null, 0), 3)
                controller.refreshPlayback()
                controller.dispatch(PlaybackEvent.SYNCED)
                return done
            }

            else -> {
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    controller.refreshPlayback()
                } else {
                    ResultChecks.throwOnFailure(result)
                    val value = controller.productsState.value as OwnershipState
                    // Only a lazily owned, unowned and stale state triggers a recheck.
                    // refreshPlayback runs after that check, whether it finished at once or on
                    // resume at label 1, and RESUMED is dispatched in every completed case.
                    if (controller.lazyProductOwnership && !value.owned && value.stale) {
                        controller.getProfile()
                        val checker = controller.services.ownershipChecker
                        label = 1
                        if (checker.check(this) == suspended) {
                            return suspended
                        }
                        controller.refreshPlayback()
                    }
                }
                controller.dispatch(PlaybackEvent.RESUMED)
                return done
            }
        }
    }
}
