/*
 * Registers a service connection with a shared client manager and then asks the manager to
 * connect. The constructor only stores its arguments. execute does all of its work while holding
 * clientManager.lock. Under that lock it queues the connection, attaches a completion listener to
 * the connection's task, bumps the shared connection count and starts the connect call, so code
 * that takes the same lock sees these steps together.
 */
package unnamed;

public final class ConnectServiceTask extends BaseTask {
    public final ClientConnection serviceConnection;
    public final ConnectionCallback connectionCallback;
    public final ClientManager clientManager;

    public ConnectServiceTask(ClientManager clientManager, ClientConnection parent,
                              ClientConnection serviceConnection,
                              ConnectionCallback connectionCallback) {
        super(parent);
        this.serviceConnection = serviceConnection;
        this.connectionCallback = connectionCallback;
        this.clientManager = clientManager;
    }

    @Override
    public final void execute() {
        synchronized (this.clientManager.lock) {
            this.clientManager.pendingConnections.add(serviceConnection);

            this.serviceConnection.task.addCompletionListener(new ConnectRunnable(27, clientManager, serviceConnection));

            // getAndIncrement returns the count from before the increment, so the message is
            // logged on every execution after the first; for example, counts 0 and 1 log only on
            // the second run.
            if (this.clientManager.connectionCount.getAndIncrement() > 0) {
                this.clientManager.logger.log("Already connected to the service.");
            }

            ClientManager.connect(clientManager, connectionCallback);
        }
    }
}
