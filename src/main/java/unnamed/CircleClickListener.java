/*
 * Binder callback contract for long presses on a map. The remote side sends transaction code 1
 * carrying an optional LatLng, and Stub unpacks it and calls onMapLongClick on the implementing
 * object.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.maps.model.LatLng;

public interface CircleClickListener extends IInterface {
    void onMapLongClick( LatLng latLng);

    public abstract static class Stub extends Binder implements CircleClickListener {
        public Stub() {
            // Registering under this descriptor lets queryLocalInterface return this object
            // directly to callers in the same process.
            this.attachInterface(this, "com.huawei.hms.maps.internal.IOnMapLongClickListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // 1598968902 is the interface descriptor query
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    String descriptor = "com.huawei.hms.maps.internal.IOnMapLongClickListener";
                    reply.writeString(descriptor);
                    return true;
                }
            } else {
                String descriptor = "com.huawei.hms.maps.internal.IOnMapLongClickListener";
                // Throws if the caller wrote a different interface token, so data meant for
                // another interface is never parsed.
                data.enforceInterface(descriptor);
                LatLng latLng = null;
                // An int flag comes before the point. Zero means null, and any other value means a
                // LatLng follows, read with its CREATOR.
                int present = data.readInt();
                if (present != 0) {
                    latLng = LatLng.CREATOR.createFromParcel(data);
                }

                this.onMapLongClick(latLng);
                // Tells the caller's readException that no error occurred.
                reply.writeNoException();
                return true;
            }
        }
    }
}
