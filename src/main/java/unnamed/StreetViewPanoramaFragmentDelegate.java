package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of the map SDK's internal.IStreetViewPanoramaFragmentDelegate (the remote object's own calls are not used here). */
public interface StreetViewPanoramaFragmentDelegate extends IInterface {

    abstract class Stub extends Binder implements StreetViewPanoramaFragmentDelegate {
        public static final int transactionCode = 0;

        /** Null for a null binder, the object itself in this process, else a proxy. */
        public static StreetViewPanoramaFragmentDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.huawei.hms.maps.internal.IStreetViewPanoramaFragmentDelegate");
            if (local instanceof StreetViewPanoramaFragmentDelegate) {
                return (StreetViewPanoramaFragmentDelegate) local;
            }
            return new Proxy2(binder);
        }

        public static final class Proxy2 implements StreetViewPanoramaFragmentDelegate {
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
