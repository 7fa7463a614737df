/*
 * Binder interface that sends a Bundle to another process and returns an int. asInterface returns
 * the local implementation when the binder holds one for the descriptor and otherwise wraps it in
 * Proxy, whose dispatchBundle marshals the call and reads the reply.
 */
package app.pellero.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {

    int dispatchBundle(Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements ReceiverService {

        public static final int TRANSACTION_dispatch = 0;

        public static ReceiverService asInterface(IBinder binderInterface) {
            IInterface localInterface = binderInterface.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            // queryLocalInterface finds an object only within the same process, so same-process
            // calls skip parceling.
            if (localInterface != null && localInterface instanceof ReceiverService) {
                return (ReceiverService) localInterface;
            }
            return new Proxy(binderInterface);
        }

        public static final class Proxy implements ReceiverService {

            public final IBinder remote;

            public Proxy(IBinder remoteInstance) {
                remote = remoteInstance;
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final int dispatchBundle(Bundle params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // Writes 1 before the bundle to mark it present; params must be non-null
                    // because writeToParcel is called on it directly.
                    data.writeInt(1);
                    params.writeToParcel(data, 0);
                    remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // readException rethrows any exception the remote side reported before the int
                    // result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels are recycled in finally, even when transact or a read throws.
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
