/*
 * Receives marker-click callbacks in this process. Stub registers itself under its descriptor when
 * constructed, and onTransact decodes incoming calls and dispatches them to onMarkerClick.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnMarkerClickListener extends IInterface {

    boolean onMarkerClick(MarkerDelegate markerDelegate);

    abstract class Stub extends Binder implements OnMarkerClickListener {

        public Stub() {
            // Makes queryLocalInterface on this binder return this object, so in-process callers
            // can skip parceling.
            attachInterface(this, "com.huawei.hms.maps.internal.IOnMarkerClickListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i == 1) {
                parcel.enforceInterface("com.huawei.hms.maps.internal.IOnMarkerClickListener");
                // Checks the token, then wraps the incoming marker binder as a MarkerDelegate.
                boolean onMarkerClick = onMarkerClick(MarkerDelegate.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                // The reply is a no-exception header followed by 1 for true and 0 for false.
                parcel2.writeInt(onMarkerClick ? 1 : 0);
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString("com.huawei.hms.maps.internal.IOnMarkerClickListener");
                return true;
            }
        }
    }
}
