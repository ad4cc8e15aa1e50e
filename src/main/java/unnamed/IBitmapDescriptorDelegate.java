/*
 * Client side of a Binder contract for bitmap descriptors. Proxy fetches the bitmap as an
 * IObjectWrapper, either directly with code 1 or at a given scale with code 2. Both replies carry
 * a binder that is wrapped back through IObjectWrapper.Stub.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;

public interface IBitmapDescriptorDelegate extends IInterface {
    IObjectWrapper getBitmap() throws RemoteException;

    IObjectWrapper getBitmapAtScale(float var1) throws RemoteException;

    public abstract static class Stub extends Binder implements IBitmapDescriptorDelegate {
        public static final int DEFAULT_VALUE = 0;

        public static final class Proxy implements IBitmapDescriptorDelegate {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final IObjectWrapper getBitmap() throws RemoteException {
                // Sends no argument and leaves parcel handling to the helper, unlike
                // getBitmapAtScale below.
                return IObjectWrapper.Stub.asInterface(RemoteCaller.transactForBinder(this.remote,
                        "com.huawei.hms.maps.model.internal.IBitmapDescriptorDelegate", 1));
            }

            @Override
            public final IObjectWrapper getBitmapAtScale(float f) throws RemoteException {
                // Pooled parcels, recycled in the finally block on every path, including when
                // transact throws.
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.huawei.hms.maps.model.internal.IBitmapDescriptorDelegate");
                    parcel.writeFloat(f);
                    // The receiving side must read the token first and then the scale; flag 0
                    // waits for the reply.
                    this.remote.transact(2, parcel, parcel2, 0);
                    parcel2.readException();
                    // readStrongBinder comes after readException, because the reply begins with
                    // the exception header.
                    IObjectWrapper iObjectWrapper = IObjectWrapper.Stub.asInterface(parcel2.readStrongBinder());
                    return iObjectWrapper;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }

    }
}
