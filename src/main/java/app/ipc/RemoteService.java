/*
 * Gives Binder callers a RemoteService either way: asInterface returns the in-process
 * implementation when the binder has one registered under the looked-up descriptor, and otherwise
 * wraps the binder in Proxy. Proxy marshals three strings into a Parcel, runs transaction 1 and
 * reads a single string back. Both places take the descriptor from TextHelper.lookupPair, so the
 * local lookup and the interface token agree with each other.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.util4.TextHelper;

public interface RemoteService extends IInterface {

    public abstract static class Stub extends Binder implements RemoteService {

        public static RemoteService asInterface(IBinder obj) {
            // A null binder yields null, not a proxy.
            if (obj == null) return null;

            String descriptor = TextHelper.lookupPair("", "");
            // queryLocalInterface is non-null only for a same-process Binder registered under this
            // descriptor, and calls to it then skip Parcel marshalling.
            IInterface iin = obj.queryLocalInterface(descriptor);
            if ((iin != null) && (iin instanceof RemoteService)) {
                return (RemoteService) iin;
            }

            return new Proxy(obj);
        }

        public static class Proxy implements RemoteService {
            public IBinder remote;
            public Proxy(IBinder binder) {
                remote = binder;
            }

            public String callRemote(String p1, String p2, String p3) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    String descriptor = TextHelper.lookupPair("", "");
                    try {
                        // The token goes first, then p1, p2 and p3, and the receiving side must
                        // read them in that same order.
                        data.writeInterfaceToken(descriptor);
                        data.writeString(p1);
                        data.writeString(p2);
                        data.writeString(p3);

                        // Flag 0 makes this a blocking two-way call that fills reply before it
                        // returns.
                        remote.transact(1, data, reply, 0);
                        // If the remote side wrote an exception into reply, it is rethrown here,
                        // before the string is read.
                        reply.readException();

                        return reply.readString();
                    } finally {
                        // Recycling in finally returns both parcels to the pool even when transact
                        // or a read throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Any Throwable, RemoteException included, reaches the caller unchecked
                    // through rethrow, so callRemote declares nothing.
                    throw rethrow(thrown);
                }
            }

            public IBinder asBinder() {
                return remote;
            }

            // Rethrows checked exceptions such as RemoteException without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
