package com.dalveren.shpssdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The detection service's binder interface: one query of a detection result by flag. */
public interface SpsService extends IInterface {

    ApiResponse queryResult(int flag) throws RemoteException;

    abstract class Stub extends Binder implements SpsService {
        private static final String DESCRIPTOR = "com.dalveren.shpssdk.SpsService";
        static final int TRANSACTION_queryResult = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when in the same process, else a proxy that calls across. */
        public static SpsService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof SpsService) {
                return (SpsService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_queryResult) {
                data.enforceInterface(DESCRIPTOR);
                ApiResponse response = queryResult(data.readInt());
                reply.writeNoException();
                writeResponse(reply, response);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static void writeResponse(Parcel parcel, ApiResponse response) {
            if (response == null) {
                parcel.writeInt(0);
                return;
            }
            parcel.writeInt(1);
            parcel.writeInt(response.code);
            parcel.writeString(response.data);
            parcel.writeString(response.text);
            parcel.writeByteArray(response.bytes);
        }

        static ApiResponse readResponse(Parcel parcel) {
            if (parcel.readInt() == 0) {
                return null;
            }
            ApiResponse response = new ApiResponse(parcel.readInt(), parcel.readString());
            response.text = parcel.readString();
            response.bytes = parcel.createByteArray();
            return response;
        }

        private static final class Proxy implements SpsService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ApiResponse queryResult(int flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(flag);
                    remote.transact(TRANSACTION_queryResult, data, reply, 0);
                    reply.readException();
                    return readResponse(reply);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
