/*
 * Starts a text input session for a node only when the node is attached and its owner holds no
 * value under sessionDispatcher. Otherwise it reports an illegal-state error or the already active
 * session and returns without starting.
 */
package unnamed

public object TextInputSessions {
    public val sessionDispatcher: Dispatcher = Dispatcher(1, SessionDispatchParams(0))

    public suspend fun establishTextInputSession(node: InputNode, block: SuspendStateMachine) {
        if (!node.state.isAttached) {
            Errors.illegalState("establishTextInputSession called from an unattached node")
            return
        }

        val host = NodeLookup.requireSessionHost(node)
        val session = NodeLookup.requireOwner(node).localValues[sessionDispatcher]
        if (session != null) {
            SessionGuard.reportActiveSession()
            return
        }

        startSession(host, block)
    }
    public suspend fun startSession(host: SessionHost, block: Function2<*, *, *>) {
        // Any host that is not a DefaultSessionHost makes this cast throw ClassCastException.
        return (host as DefaultSessionHost).startInputSession(block)
    }
}
