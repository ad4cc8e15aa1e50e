package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Binder interface of the map SDK's internal.IUiSettingsDelegate (the remote object's own calls are not used here). */
public interface IUiSettingsDelegate extends IInterface {

    abstract class Stub extends Binder implements IUiSettingsDelegate {
        public static final int DEFAULT_CODE = 0;

        /** Null for a null binder, the object itself in this process, else a proxy. */
        public static IUiSettingsDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface("com.huawei.hms.maps.internal.IUiSettingsDelegate");
            if (local instanceof IUiSettingsDelegate) {
                return (IUiSettingsDelegate) local;
            }
            return new Proxy(binder);
        }

        public static final class Proxy implements IUiSettingsDelegate {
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
