package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of the map SDK's internal.IMapViewDelegate (the remote object's own calls are not used here). */
public interface MapViewDelegate extends IInterface {

    abstract class Stub extends Binder implements MapViewDelegate {

        /** Null for a null binder, the object itself in this process, else a proxy. */
        public static MapViewDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.huawei.hms.maps.internal.IMapViewDelegate");
            if (local instanceof MapViewDelegate) {
                return (MapViewDelegate) local;
            }
            return new Proxy(binder);
        }

        public static final class Proxy implements MapViewDelegate {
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
