/*
 * Client side of a Binder interface. newRequestParcel starts a request stamped with the interface
 * descriptor, and transactAndReply sends that request and returns the reply.
 */
package remote.service;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {

    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }

    /**
     * Flags 0 makes the call synchronous. readException rethrows any exception written by the
     * remote side. data is always recycled, a RuntimeException recycles the reply before
     * propagating, and on success the caller owns the returned reply and must recycle it.
     */
    public final Parcel transactAndReply(Parcel data, int transactionId) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.asBinder().transact(transactionId, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException ex) {
            reply.recycle();
            throw ex;
        } finally {
            data.recycle();
        }
    }
}
