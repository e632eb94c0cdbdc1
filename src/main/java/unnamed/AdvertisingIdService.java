/*
 * Binder interface type for the advertising-ID service, declaring no methods of its own.
 */
package unnamed;

import android.os.IInterface;

public interface AdvertisingIdService extends IInterface {
}
