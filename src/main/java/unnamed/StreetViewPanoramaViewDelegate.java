package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of the map SDK's internal.IStreetViewPanoramaViewDelegate (the remote object's own calls are not used here). */
public interface StreetViewPanoramaViewDelegate extends IInterface {

    abstract class Stub extends Binder implements StreetViewPanoramaViewDelegate {
        public static final int transactionCode = 0;

        /** Null for a null binder, the object itself in this process, else a proxy. */
        public static StreetViewPanoramaViewDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.huawei.hms.maps.internal.IStreetViewPanoramaViewDelegate");
            if (local instanceof StreetViewPanoramaViewDelegate) {
                return (StreetViewPanoramaViewDelegate) local;
            }
            return new Proxy2(binder);
        }

        public static final class Proxy2 implements StreetViewPanoramaViewDelegate {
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
