/*
 * A Binder interface with two methods, split into a local side and a remote side. Stub.asInterface
 * returns the in-process implementation when the binder's local interface for DESCRIPTOR is an
 * IdentityService. Otherwise it wraps the binder in Proxy, which writes each call into a Parcel
 * and sends it as transaction code 1 for getId or 2 for isAllowed. When transact returns false and
 * Proxy.sDefaultImpl is set, the call goes to that default implementation instead.
 */
package app.identity;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util4.TextHelper;

public interface IdentityService extends IInterface {
    String getId() throws RemoteException;

    boolean isAllowed(boolean z) throws RemoteException;

    abstract class Stub extends Binder implements IdentityService {
        public static final String DESCRIPTOR = TextHelper.lookupPair("",
                "");

        public static IdentityService asInterface(IBinder binder) {
            // A null binder gives null, not a Proxy.
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            return (iInterface == null || !(iInterface instanceof IdentityService)) ? new Proxy(binder) : (IdentityService) iInterface;
        }

        public static IdentityService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IdentityService {
            /**
             * Used only when a transact call returns false. It stays null unless other code
             * assigns it.
             */
            public static IdentityService sDefaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // app.identity.IdentityService
            public boolean isAllowed(boolean z) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The interface token goes first, so the receiving side can check which
                    // interface the parcel is meant for.
                    obtain.writeInterfaceToken(TextHelper.lookupPair("",
                            ""));
                    // The boolean is sent as 1 or 0. The reply is read the same way, and any
                    // nonzero value counts as true.
                    obtain.writeInt(z ? 1 : 0);
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isAllowed(z);
                    }
                    // readException rethrows an exception the service wrote into the reply, before
                    // the result is read.
                    obtain2.readException();
                    if (obtain2.readInt() == 0) {
                        return false;
                    }
                    return true;
                } finally {
                    // Both parcels are recycled on every exit, including the
                    // default-implementation return and thrown exceptions.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // app.identity.IdentityService
            public String getId() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(TextHelper.lookupPair("",
                            ""));
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getId();
                    }
                    obtain2.readException();
                    // Parcel.readString can return null, so callers may receive a null id.
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
