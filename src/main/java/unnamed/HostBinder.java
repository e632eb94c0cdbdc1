/*
 * Android Binder that only carries a Host reference for whoever receives it.
 */
package unnamed;

import android.os.Binder;

public final class HostBinder extends Binder {

  public final Host host;

  public HostBinder(Host host) {
    this.host = host;
  }
}
