/*
 * Binder callback contract for plain taps on a map. For transaction code 1, Stub decodes an
 * optional LatLng and hands it to onMapClick, and it answers the descriptor query with the
 * click-listener descriptor.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.maps.model.LatLng;

public interface IOnPoiClickListener extends IInterface {
    void onMapClick(LatLng latLng);

    public abstract static class Stub extends Binder implements IOnPoiClickListener {

        public Stub() {
            this.attachInterface(this, "com.huawei.hms.maps.internal.IOnMapClickListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcel, Parcel parcel2, int n)
                throws RemoteException {
            if (code != 1) {
                // 1598968902 is the interface descriptor query
                if (code != 1598968902) {
                    return super.onTransact(code, parcel, parcel2, n);
                }
                parcel2.writeString("com.huawei.hms.maps.internal.IOnMapClickListener");
                return true;
            }
            // Throws on a token mismatch before anything is read from the parcel.
            parcel.enforceInterface("com.huawei.hms.maps.internal.IOnMapClickListener");
            // A non-zero int means a LatLng follows, while 0 yields null, so onMapClick must
            // accept a null point.
            LatLng latLng = parcel.readInt() != 0 ? LatLng.CREATOR.createFromParcel(parcel) : null;
            this.onMapClick(latLng);
            parcel2.writeNoException();
            return true;
        }
    }
}
