/*
 * Receives point-of-interest clicks sent from another process. The stub registers its descriptor
 * at construction, and onTransact turns transaction code 1 into a call to onPoiClick. For the
 * descriptor-query code it replies with the descriptor string. Any other code falls through to
 * Binder's default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.maps.model.PointOfInterest;

public interface PoiClickListener extends IInterface {
    void onPoiClick(PointOfInterest point);

    public abstract class PoiClickListenerStub extends Binder implements PoiClickListener {
        public PoiClickListenerStub() {
            attachInterface(this, "com.huawei.hms.maps.internal.IOnPoiClickListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.huawei.hms.maps.internal.IOnPoiClickListener");
                return true;
            }
            // enforceInterface rejects a parcel whose interface token differs from this
            // descriptor, before any argument is read.
            data.enforceInterface("com.huawei.hms.maps.internal.IOnPoiClickListener");
            // A leading int of zero means no PointOfInterest was sent, so onPoiClick must accept
            // null.
            onPoiClick(data.readInt() != 0 ? PointOfInterest.CREATOR.createFromParcel(data) : null);
            // This is written after the callback returns, so the caller's readException sees a
            // clean result.
            reply.writeNoException();
            return true;
        }
    }
}
