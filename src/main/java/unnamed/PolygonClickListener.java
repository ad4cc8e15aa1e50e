/*
 * Receives polygon clicks sent from another process. The stub attaches its descriptor when
 * constructed, and onTransact maps code 1 to onPolygonClick. It answers the descriptor-query code
 * with the descriptor string and leaves every other code to Binder's default onTransact.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PolygonClickListener extends IInterface {
    void onPolygonClick(IPolygonDelegate polygonDelegate);

    public abstract class PolygonClickListenerStub extends Binder implements PolygonClickListener {
        public PolygonClickListenerStub() {
            attachInterface(this, "com.huawei.hms.maps.internal.IOnPolygonClickListener");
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
                reply.writeString("com.huawei.hms.maps.internal.IOnPolygonClickListener");
                return true;
            }
            // The interface token is checked first. A parcel meant for another interface is
            // refused before its binder argument is read.
            data.enforceInterface("com.huawei.hms.maps.internal.IOnPolygonClickListener");
            // The polygon arrives as a binder and is turned into a delegate by
            // PolygonDelegateStub.asInterface before the listener runs.
            onPolygonClick(IPolygonDelegate.PolygonDelegateStub.asInterface(data.readStrongBinder()));
            // This marks success only after onPolygonClick has returned, so the reply carries no
            // payload beyond the no-exception header.
            reply.writeNoException();
            return true;
        }
    }
}
