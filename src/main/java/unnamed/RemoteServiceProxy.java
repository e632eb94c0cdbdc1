/*
 * Typed BinderProxy for RemoteService; the binder, tag and type id pass straight through.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy extends BinderProxy implements RemoteService {
	
	public RemoteServiceProxy(IBinder iBinder, String tag, int typeId) {
		super(iBinder, tag, typeId);
	}
}
