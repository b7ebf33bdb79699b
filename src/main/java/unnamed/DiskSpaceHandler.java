/*
 * Binder interface for asking, possibly from another process, whether there is enough disk space
 * for a needed size out of a total size, with an optional DiskSpaceListener passed as a binder.
 * Stub is the receiving side: onTransact unpacks call code 1 and runs the local checkDiskSpace.
 * Proxy is the sending side and writes the same three values in the same order. asInterface
 * returns the Stub itself when it lives in the caller's process, so no transaction happens there.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 磁盘空间检查处理接口
 */
public interface DiskSpaceHandler extends IInterface {

    /**
     * 检查磁盘空间是否充足
     *
     * @param neededSpace 需要空间（字节）
     * @param totalSpace  磁盘总空间（字节）
     */
    boolean checkDiskSpace(long neededSpace, long totalSpace, DiskSpaceListener listener) throws RemoteException;

    abstract class Stub extends android.os.Binder implements DiskSpaceHandler {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceAidlHandler";

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static DiskSpaceHandler asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (((iInterface != null) && (iInterface instanceof DiskSpaceHandler))) {
                return ((DiskSpaceHandler) iInterface);
            }
            return new DiskSpaceHandler.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query with the same string that Proxy
                    // writes as its token.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1: {
                    // Rejects a parcel whose token does not match DESCRIPTOR before any field is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    long neededSpace;
                    // The read order (long, long, binder) must mirror the write order in
                    // Proxy.checkDiskSpace.
                    neededSpace = data.readLong();
                    long totalSpace;
                    totalSpace = data.readLong();
                    DiskSpaceListener listener;
                    // A null binder produces a null listener, so implementations must accept a
                    // missing listener.
                    listener = DiskSpaceListener.Stub.asInterface(data.readStrongBinder());
                    boolean result = this.checkDiskSpace(neededSpace, totalSpace, listener);
                    reply.writeNoException();
                    // The boolean travels as 1 or 0, and Proxy treats any non-zero value as true.
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }


        public static class Proxy implements DiskSpaceHandler {
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean checkDiskSpace(long writeSize, long totalSize, DiskSpaceListener listener) throws android.os.RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(writeSize);
                    data.writeLong(totalSize);
                    android.os.IBinder listenerBinder = null;
                    if (listener != null) {
                        listenerBinder = listener.asBinder();
                    }
                    // A null listener is sent as a null binder rather than being skipped, which
                    // keeps the field order intact.
                    data.writeStrongBinder(listenerBinder);
                    // Flags 0 makes this a blocking call that waits for the remote result.
                    mRemote.transact(Stub.TRANSACTION_checkDiskSpace, data, reply, 0);
                    reply.readException();
                    result = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so this code matches case 1 in onTransact.
         */
        static final int TRANSACTION_checkDiskSpace = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
