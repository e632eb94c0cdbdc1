/*
 * A queued API call that runs a registered acceptor against the client and completes a TaskSource
 * with the outcome. In run, a runtime error goes straight into the task. A RemoteException becomes
 * a Status and then an ApiException through onFailure, while DeadObjectException leaves run to its
 * caller. attach records the task with a flag in the holder's pending map and adds a completion
 * listener. The registration supplies the usage flags, the auto-resolve setting and the method
 * key.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class RegisterMethodCall extends MethodInvocation {
    public final TaskSource taskSource;
    public final RegistrationInfo registration;
    public final Notifier notifier;

    public RegisterMethodCall(int i, RegistrationInfo registrationInfo, TaskSource taskSource, Notifier notifier) {
        super(i);
        this.taskSource = taskSource;
        this.registration = registrationInfo;
        this.notifier = notifier;

        // Mode 2 combined with auto-resolve is rejected: if fail returns, throw null throws, so
        // the constructor never completes normally for this pair.
        if (i == 2 && registrationInfo.autoResolveMissingFeatures) {
            Failures.fail("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override
    public final void onFailure(Status status) {
        // Only null-checks notifier; the exception is built from the status alone.
        this.notifier.getClass();
        ApiException apiException = ApiExceptionFactory.fromStatus(status);
        this.taskSource.trySetException(apiException);
    }

    @Override
    public final void onException(Exception exc) {
        this.taskSource.trySetException(exc);
    }

    @Override
    public final void attach(ListenerHolder listenerHolder, boolean z) {
        TaskSource taskSource = this.taskSource;
        ((Map) listenerHolder.pendingTasks).put(taskSource, Boolean.valueOf(z));
        taskSource.task.addCompletionListener(new PendingCallback(listenerHolder, taskSource));
    }

    @Override
    public final void run(ClientRequest request) {
        try {
            TaskSource taskSource = this.taskSource;
            try {
                ((Acceptor) ((RegistrationInfo) this.registration.inner).payload).accept(request.client, taskSource);
            } catch (DeadObjectException e) {
                throw e;
            } catch (RuntimeException e) {
                taskSource.trySetException(e);
            } catch (RemoteException e) {
                onFailure(ExceptionMapper.toStatus(e));
            }
        } catch (Throwable th) {
            // rethrow lets the checked DeadObjectException leave run without a throws clause.
            throw rethrow(th);
        }
    }

    @Override
    public final UsageFlag[] getUsageFlags(ClientRequest request) {
        // The registration's payload is read as the usage-flag array, while run reads the inner
        // registration's payload as the Acceptor.
        return (UsageFlag[]) this.registration.payload;
    }

    @Override
    public final boolean shouldAutoResolve(ClientRequest request) {
        return this.registration.autoResolveMissingFeatures;
    }

    @Override
    public final int getMethodKey(ClientRequest request) {
        return this.registration.methodKey;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
