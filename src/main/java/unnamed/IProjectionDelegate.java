package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of the map SDK's internal.IProjectionDelegate (the remote object's own calls are not used here). */
public interface IProjectionDelegate extends IInterface {

    abstract class Stub extends Binder implements IProjectionDelegate {
        public static final int DEFAULT_CODE = 0;

        /** Null for a null binder, the object itself in this process, else a proxy. */
        public static IProjectionDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.huawei.hms.maps.internal.IProjectionDelegate");
            if (local instanceof IProjectionDelegate) {
                return (IProjectionDelegate) local;
            }
            return new Proxy(binder);
        }

        public static final class Proxy implements IProjectionDelegate {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
