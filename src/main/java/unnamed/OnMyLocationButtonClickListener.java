/*
 * Receiving side of a Binder callback that reports whether a tap on the my-location button was
 * handled. A subclass of Stub implements onMyLocationButtonClick. The constructor registers the
 * descriptor, and onTransact decodes each call, runs the method and writes the boolean back.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnMyLocationButtonClickListener extends IInterface {

    boolean onMyLocationButtonClick();

    abstract class Stub extends Binder implements OnMyLocationButtonClickListener {

        public Stub() {
            this.attachInterface(this, "com.huawei.hms.maps.internal.IOnMyLocationButtonClickListener");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from the descriptor. The result is then written as an int, 1 for true and 0
                    // for false, after the no-exception header.
                    data.enforceInterface("com.huawei.hms.maps.internal.IOnMyLocationButtonClickListener");
                    boolean handled = this.onMyLocationButtonClick();
                    reply.writeNoException();
                    reply.writeInt(handled ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.huawei.hms.maps.internal.IOnMyLocationButtonClickListener");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
