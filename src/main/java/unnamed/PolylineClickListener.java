/*
 * Receives polyline clicks sent from another process. The constructor attaches the descriptor, and
 * onTransact dispatches code 1 to onPolylineClick. It replies to the descriptor query with the
 * descriptor string and hands all other codes to Binder's own handler.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PolylineClickListener extends IInterface {
    void onPolylineClick(PolylineDelegate polyline);

    public abstract class PolylineClickListenerStub extends Binder implements PolylineClickListener {
        public PolylineClickListenerStub() {
            attachInterface(this, "com.huawei.hms.maps.internal.IOnPolylineClickListener");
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
                reply.writeString("com.huawei.hms.maps.internal.IOnPolylineClickListener");
                return true;
            }
            // This token check must come before readStrongBinder, so that data from a mismatched
            // interface is never interpreted.
            data.enforceInterface("com.huawei.hms.maps.internal.IOnPolylineClickListener");
            // PolylineDelegateStub.asInterface gives null for a null binder, the local object if
            // the polyline lives in this process, and a new PolylineDelegateProxy otherwise.
            onPolylineClick(PolylineDelegate.PolylineDelegateStub.asInterface(data.readStrongBinder()));
            // The no-exception header is the only reply content, written once the callback has
            // finished.
            reply.writeNoException();
            return true;
        }
    }
}
