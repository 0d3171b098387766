/*
 * Binder interface with two remote calls, a version string and a ready flag. Stub.asInterface
 * hands back the local object when the binder lives in this process and otherwise wraps it in a
 * Proxy. The Proxy writes the interface token into a Parcel, transacts a numeric code and reads
 * the reply.
 */
package app.ipc.status;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import strings.StringTable;

public interface RemoteStatusService extends IInterface {

    String getVersion() throws RemoteException;

    boolean isReady() throws RemoteException;

    abstract class Stub extends Binder implements RemoteStatusService {
        /**
         * Key used by queryLocalInterface to find an in-process implementation.
         */
        public static final String DESCRIPTOR = StringTable.lookupPair("", "");

        public static RemoteStatusService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            // A local implementation is returned directly, so calls skip Parcel marshalling.
            if (in != null && in instanceof RemoteStatusService) {
                return (RemoteStatusService) in;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements RemoteStatusService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(StringTable.lookupPair("", ""));
                    // Code 1 selects getVersion on the receiving side; flag 0 makes the call wait
                    // for the reply.
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception written by the remote side before the result is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public boolean isReady() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(StringTable.lookupPair("", ""));
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    // The boolean travels as an int; any nonzero value means true.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
