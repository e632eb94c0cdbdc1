/*
 * Starts and stops a single session action in response to Main-dispatcher ticks, where code 4
 * starts and code 5 stops. Both run under a mutex, so a session is created only when none is held,
 * and it is ended by running a CancelAction.
 */
package unnamed

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SessionController : LayoutNodeBase(), LifecycleListener {

    /**
     * Must be assigned before any tick, stop or destroy that touches a session, or lateinit access
     * throws.
     */
    lateinit var controller: ActionRunner

    private var session: s23? = null

    private val sessionLock = Mutex()

    override fun onTick(
        event: TickEvent,
        dispatcher: Dispatcher,
        bounds: Long,
    ) {
        if (dispatcher == Dispatcher.Main) {
            when (event.code) {
                4 -> scope().launch { startSession() }
                5 -> scope().launch { stopSession() }
            }
        }
    }

    override fun onStop() {
        cancelPending()
    }

    override fun onDestroy() {
        cancelPending()
    }

    suspend fun startSession(): Unit = sessionLock.withLock {
        // A second start while a session is held is a no-op.
        if (session != null) {
            return
        }

        val action = s23()
        controller.run(action)
        session = action
    }

    suspend fun stopSession(): Unit = sessionLock.withLock {
        session?.let {
            val action = CancelAction(it)
            controller.run(action)
            session = null
        }
    }

    /**
     * Runs without sessionLock and dispatches the cancel immediately instead of suspending.
     */
    private fun cancelPending() {
        session?.let {
            val action = CancelAction(it)
            controller.dispatchNow(action)
            session = null
        }
    }
}
