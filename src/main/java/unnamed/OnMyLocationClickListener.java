/*
 * Declares a callback taking a Location, plus a Binder stub that unpacks incoming transactions and
 * invokes it.
 */
package unnamed;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnMyLocationClickListener extends IInterface {
    void onMyLocationClick(Location location);

    public static abstract class Stub extends Binder implements OnMyLocationClickListener {

        public Stub() {
            // Attaching under this descriptor lets queryLocalInterface return this stub to
            // in-process callers.
            attachInterface(this, "com.huawei.hms.maps.internal.IOnMyLocationClickListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // For this code the stub only writes its descriptor into the reply.
            if (i == 1598968902) {
                parcel2.writeString("com.huawei.hms.maps.internal.IOnMyLocationClickListener");
                return true;
            }
            if (i == 1) {
                parcel.enforceInterface("com.huawei.hms.maps.internal.IOnMyLocationClickListener");
                // A non-zero flag precedes the Location; a zero flag delivers null.
                onMyLocationClick(0 != parcel.readInt() ? Location.CREATOR.createFromParcel(parcel) : null);
                parcel2.writeNoException();
                return true;
            }
            // Any other code falls to Binder's default handling.
            return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
