package app.receiver.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The receiver service's binder interface: sends one bundle of events, answering with an int
 * result. ReceiverServiceStub and ReceiverServiceProxy implement it.
 */
public interface ReceiverService extends IInterface {
    int sendBundle(Bundle bundle) throws RemoteException;
}
