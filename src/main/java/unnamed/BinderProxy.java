/*
 * Helpers for making binder calls from the client side. The request methods return a fresh pooled
 * parcel that already holds the interface token. The transact methods take that parcel, send it
 * through the held IBinder and recycle it in a finally block. Two-way calls run readException on
 * the reply, so a remote error is thrown locally. Methods that return the reply hand it to the
 * caller, and the void ones recycle it themselves. kind picks a switch branch, but the branches
 * run identical steps, so results do not depend on it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    /**
     * Set once at construction and only read by the switch statements below.
     */
    public final int kind;

    public final IBinder binder;
    /**
     * Written as the interface token at the head of every request parcel these methods build.
     */
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor, int kind) {
        this.kind = kind;
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return kind != 1 ? binder : binder;
    }

    /**
     * The caller writes its arguments after the token and then passes the parcel to a transact
     * method, which recycles it.
     */
    public Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public Parcel newRequestParcelWithToken() {
        switch (kind) {
            case 2:
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            default:
                Parcel parcel2 = Parcel.obtain();
                parcel2.writeInterfaceToken(descriptor);
                return parcel2;
        }
    }

    public Parcel obtainRequestParcel() {
        switch (kind) {
            case 2:
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            case 3:
                Parcel parcel2 = Parcel.obtain();
                parcel2.writeInterfaceToken(descriptor);
                return parcel2;
            default:
                Parcel parcel3 = Parcel.obtain();
                parcel3.writeInterfaceToken(descriptor);
                return parcel3;
        }
    }

    /**
     * Flags 0 make this a two-way call: transact waits, and readException throws if the remote
     * side wrote an exception. On a RuntimeException the reply is recycled before rethrowing, so
     * only a successful reply reaches the caller, who must recycle it. The request is recycled in
     * every path by the finally block.
     */
    public Parcel transactForResult(Parcel parcel, int code) throws RemoteException {
        Parcel obtain;
        switch (kind) {
            case 2:
                obtain = Parcel.obtain();
                try {
                    binder.transact(code, parcel, obtain, 0);
                    obtain.readException();
                    return obtain;
                } catch (RuntimeException e) {
                    obtain.recycle();
                    throw e;
                } finally {
                    parcel.recycle();
                }
            default:
                obtain = Parcel.obtain();
                try {
                    binder.transact(code, parcel, obtain, 0);
                    obtain.readException();
                } catch (RuntimeException e) {
                    obtain.recycle();
                    throw e;
                } finally {
                    parcel.recycle();
                }
                return obtain;
        }
    }

    /**
     * Same steps and ownership rules as transactForResult, without the kind switch.
     */
    public Parcel transactAndRead(Parcel parcel, int code) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            binder.transact(code, parcel, obtain, 0);
            obtain.readException();
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
        return obtain;
    }

    /**
     * Same contract as transactForResult: the request is always recycled and the reply is returned
     * on success.
     */
    public Parcel transactForReply(Parcel parcel, int code) throws RemoteException {
        Parcel obtain;
        switch (kind) {
            case 2:
                obtain = Parcel.obtain();
                try {
                    binder.transact(code, parcel, obtain, 0);
                    obtain.readException();
                    return obtain;
                } catch (RuntimeException e) {
                    obtain.recycle();
                    throw e;
                } finally {
                    parcel.recycle();
                }
            default:
                obtain = Parcel.obtain();
                try {
                    binder.transact(code, parcel, obtain, 0);
                    obtain.readException();
                } catch (RuntimeException e) {
                    obtain.recycle();
                    throw e;
                } finally {
                    parcel.recycle();
                }
                return obtain;
        }
    }

    /**
     * The reply is only checked for an exception and then recycled together with the request.
     * rethrow lets a checked RemoteException escape without a throws clause.
     */
    public void transactVoid(Parcel parcel, int code) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                binder.transact(code, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Flag 1 is the one-way flag: transact does not wait, so no reply parcel is passed and no
     * remote exception can be read.
     */
    public void transactOneWayNoReply(Parcel parcel, int code) {
        try {
            try {
                binder.transact(code, parcel, null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Sends with flags 0 and a reply parcel, so this waits and runs readException before both
     * parcels are recycled. Failures escape through rethrow.
     */
    public void transactOneWay(Parcel parcel, int code) {
        Parcel obtain;
        try {
            switch (kind) {
                case 2:
                    obtain = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, obtain, 0);
                        obtain.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        obtain.recycle();
                    }
                default:
                    obtain = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, obtain, 0);
                        obtain.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        obtain.recycle();
                    }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
