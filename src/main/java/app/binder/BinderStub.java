/*
 * Base for a local Binder object serving one interface descriptor. The constructor registers that
 * descriptor, and onTransact checks each caller transaction against it before passing the
 * transaction to handleTransaction, which subclasses override.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    // Subclasses handle the transactions of their interface.
    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        throw null;
    }

    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION are system transactions and go to the framework first
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) return true;
        } else {
            // Throws SecurityException when the caller did not write this descriptor first, so
            // mismatched callers do not reach handleTransaction.
            data.enforceInterface(getInterfaceDescriptor());
        }

        return handleTransaction(code, data, reply);
    }
}
