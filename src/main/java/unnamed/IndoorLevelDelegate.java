/*
 * Defines the Binder contract for one level of an indoor building, plus a proxy that sends each
 * call as a transaction under the IIndoorLevelDelegate descriptor. Stub has no asInterface, so a
 * Proxy2 is built directly around a binder. The proxy's only state is that binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IndoorLevelDelegate extends IInterface {

    void activate() throws RemoteException;

    String getName() throws RemoteException;

    String getShortName() throws RemoteException;

    int getIndex() throws RemoteException;

    boolean isSameLevel(IndoorLevelDelegate indoorLevelDelegate) throws RemoteException;

    abstract class Stub extends Binder implements IndoorLevelDelegate {

        public static final int transactionCode = 0;

        public static final class Proxy2 implements IndoorLevelDelegate {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void activate() throws RemoteException {
                // Code 1 sends only the interface token, and the helper returns nothing to the
                // caller.
                RemoteCaller.transact(this.remote, "com.huawei.hms.maps.model.internal.IIndoorLevelDelegate", 1);
            }

            @Override
            public final String getName() throws RemoteException {
                // The full name uses code 2 and the short name uses code 3; both come back as
                // strings.
                return RemoteCaller.transactForString(this.remote, "com.huawei.hms.maps.model.internal.IIndoorLevelDelegate", 2);
            }

            @Override
            public final String getShortName() throws RemoteException {
                return RemoteCaller.transactForString(this.remote, "com.huawei.hms.maps.model.internal.IIndoorLevelDelegate", 3);
            }

            @Override
            public final boolean isSameLevel(IndoorLevelDelegate indoorLevelDelegate) throws RemoteException {
                // Passes the other level's delegate under code 4, so the remote side decides
                // equality.
                return RemoteCaller.transactWithInterfaceForBoolean(indoorLevelDelegate, this.remote, "com.huawei.hms.maps.model.internal.IIndoorLevelDelegate", 4);
            }

            @Override
            public final int getIndex() throws RemoteException {
                // Uses code 5 even though getIndex is declared before isSameLevel; the code, not
                // declaration order, must match the remote side.
                return RemoteCaller.transactForInt(this.remote, "com.huawei.hms.maps.model.internal.IIndoorLevelDelegate", 5);
            }
        }
    }
}
