/*
 * Defines the Binder contract for an indoor building, plus a proxy that forwards each query to a
 * remote object under the IIndoorBuildingDelegate descriptor. Stub.asInterface returns the
 * in-process implementation when the binder carries one, and otherwise wraps it in Proxy2, which
 * keeps only the remote IBinder. Levels come back as raw binders, and the caller wraps them as
 * needed.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IndoorBuildingDelegate extends IInterface {

    int getActiveLevelIndex() throws RemoteException;

    int getLevelCount() throws RemoteException;

    List<IBinder> getLevels() throws RemoteException;

    boolean isUnderground() throws RemoteException;

    boolean isSameBuilding(IndoorBuildingDelegate indoorBuildingDelegate) throws RemoteException;

    int getDefaultLevelIndex() throws RemoteException;

    abstract class Stub extends Binder implements IndoorBuildingDelegate {

        /**
         * A null binder gives null. A local implementation is returned directly; any other binder
         * gets a new Proxy2.
         */
        public static IndoorBuildingDelegate asInterface(IBinder binder) {
            IInterface iInterface;
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.huawei.hms.maps.model.internal.IIndoorBuildingDelegate");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IndoorBuildingDelegate)) {
                iInterface = new Proxy2(binder);
            } else {
                iInterface = (IndoorBuildingDelegate) queryLocalInterface;
            }
            return (IndoorBuildingDelegate) iInterface;
        }

        public static final class Proxy2 implements IndoorBuildingDelegate {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final int getActiveLevelIndex() throws RemoteException {
                // The active level index uses code 1 and the level count uses code 2; each is a
                // single int read through RemoteCaller.
                return RemoteCaller.transactForInt(this.remote, "com.huawei.hms.maps.model.internal.IIndoorBuildingDelegate", 1);
            }

            @Override
            public final int getLevelCount() throws RemoteException {
                return RemoteCaller.transactForInt(this.remote, "com.huawei.hms.maps.model.internal.IIndoorBuildingDelegate", 2);
            }

            @Override
            public final List<IBinder> getLevels() throws RemoteException {
                // The request carries only the interface token, sent under code 3.
                IBinder iBinder = this.remote;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.maps.model.internal.IIndoorBuildingDelegate");
                    iBinder.transact(3, obtain, obtain2, 0);
                    // A remote exception is rethrown here, before the list is read.
                    obtain2.readException();
                    // Reads a length-prefixed list of binders. Android's Parcel returns null when
                    // the written length is negative, so callers must handle a null list as well
                    // as an empty one.
                    return obtain2.createBinderArrayList();
                } finally {
                    // Recycling is fine after the return value is built, because the list holds
                    // IBinder references, not views into the parcel.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isUnderground() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.model.internal.IIndoorBuildingDelegate", 4);
            }

            @Override
            public final boolean isSameBuilding(IndoorBuildingDelegate indoorBuildingDelegate) throws RemoteException {
                // The other building's delegate is sent with code 5, and the remote side answers
                // whether both are the same building.
                return RemoteCaller.transactWithInterfaceForBoolean(indoorBuildingDelegate, this.remote, "com.huawei.hms.maps.model.internal.IIndoorBuildingDelegate", 5);
            }

            @Override
            public final int getDefaultLevelIndex() throws RemoteException {
                // The default level index is a separate query (code 6) from the active level index
                // (code 1).
                return RemoteCaller.transactForInt(this.remote, "com.huawei.hms.maps.model.internal.IIndoorBuildingDelegate", 6);
            }
        }
    }
}
