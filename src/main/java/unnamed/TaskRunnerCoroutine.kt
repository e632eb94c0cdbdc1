package unnamed

import java.util.concurrent.CancellationException

/**
 * Runs [ResolveSuspend] through [Scheduler.executor] with [Scheduler.isRunning] set. On success the pending requests
 * are resumed; in every case they are then cancelled with the cancellation cause (if any) and both flags are cleared.
 */
internal suspend fun CoroutineScope2.TaskRunnerCoroutine(host: Scheduler, source: SourceRef, scope: ScopeRef, duration: Long) {
	val requests = host.requests
	val key = jobOf(context())

	// Stays null after success or a non-cancellation failure, so cancelAll then receives no cause.
	var e: CancellationException? = null
	try {
		host.isRunning = true
		host.executor.runExclusive(InteractionMode.Default, ResolveSuspend(source, host, scope, duration, key))
		// Reached only when runExclusive returns normally; finally still cancels whatever remains.
		requests.resumeAll()
	} catch (ce: CancellationException) {
		e = ce
		throw ce
	} finally {
		host.isRunning = false
		requests.cancelAll(e)
		host.isArmed = false
	}
}
