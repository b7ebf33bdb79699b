/*
 * Cross-process interface for reading a body in pieces: read hands over a caller's byte array and
 * returns an int, and hasMore reports a boolean. Stub.asInterface returns a same-process
 * implementation when the binder has one registered under the token string, and otherwise wraps
 * the binder in Proxy. Proxy turns each call into a synchronous transaction, code 1 for read and 2
 * for hasMore. The receiving side must use the same token and codes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ANetwork跨进程回调
 */
public interface BodyHandler extends IInterface {

    public abstract int read(byte[] buffer) throws RemoteException;

    public abstract boolean hasMore() throws RemoteException;

    public abstract class Stub extends Binder implements BodyHandler {

        public Stub() {
        }

        /**
         * A null binder gives null. The local lookup uses the same token string that Proxy writes,
         * so changing one side breaks the match.
         */
        public static BodyHandler asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("anetwork.channel.aidl.ParcelableBodyHandler");
                return (BodyHandler) (iInterface != null && iInterface instanceof BodyHandler ? (BodyHandler) iInterface : new Stub.Proxy(binder));
            }
        }

        public static class Proxy implements BodyHandler {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int read(byte[] buffer) throws RemoteException {
                // Both parcels come from the shared pool and go back in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                int result;
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ParcelableBodyHandler");
                    // The array goes out with the request and is then filled in place from the
                    // reply, so the caller reads results from its own buffer. readByteArray
                    // requires the returned array to have the same length as buffer.
                    data.writeByteArray(buffer);
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception the remote side reported, before any result field is
                    // read.
                    reply.readException();
                    result = reply.readInt();
                    // The int is read before the array because the reply must be read in the order
                    // it was written.
                    reply.readByteArray(buffer);
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public boolean hasMore() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean result;
                try {
                    data.writeInterfaceToken("anetwork.channel.aidl.ParcelableBodyHandler");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Any non-zero int counts as true.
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
