package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of the map SDK's internal.IMapClientIdentity (the remote object's own calls are not used here). */
public interface MapClientIdentity extends IInterface {

    abstract class Stub extends Binder implements MapClientIdentity {
        public static final int transactionCode = 0;

        /** Null for a null binder, the object itself in this process, else a proxy. */
        public static MapClientIdentity asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.huawei.hms.maps.internal.IMapClientIdentity");
            if (local instanceof MapClientIdentity) {
                return (MapClientIdentity) local;
            }
            return new Proxy2(binder);
        }

        public static final class Proxy2 implements MapClientIdentity {
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
