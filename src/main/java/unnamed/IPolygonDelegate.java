package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of the map SDK's model.internal.IPolygonDelegate (the remote object's own calls are not used here). */
public interface IPolygonDelegate extends IInterface {

    abstract class PolygonDelegateStub extends Binder implements IPolygonDelegate {

        /** Null for a null binder, the object itself in this process, else a proxy. */
        public static IPolygonDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.huawei.hms.maps.model.internal.IPolygonDelegate");
            if (local instanceof IPolygonDelegate) {
                return (IPolygonDelegate) local;
            }
            return new PolygonDelegateProxy(binder);
        }

        public static final class PolygonDelegateProxy implements IPolygonDelegate {
            public IBinder remote;

            public PolygonDelegateProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
