package messaging;

import android.os.IBinder;

/**
 * The remote end of a Play services messenger that is not a plain android.os.Messenger: its binder.
 */
public final class MessengerCompat {
  public final IBinder binder;

  public MessengerCompat(IBinder binder) {
    this.binder = binder;
  }
}
