/*
 * Turns an IBinder into a ReceiverService. Null gives null, and a same-process object that
 * implements the interface is returned as is. Anything else is wrapped in a ReceiverServiceProxy
 * that transacts over the binder.
 */
package app.receiver.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class ReceiverServiceStub extends Binder implements ReceiverService {

    public static ReceiverService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
        if (localInterface != null && (localInterface instanceof ReceiverService)) {
            return (ReceiverService) localInterface;
        }
        ReceiverServiceProxy proxy = new ReceiverServiceProxy();
        proxy.remote = binder;
        return proxy;
    }
}
