/*
 * Client side of a Binder interface that returns the distance between two LatLng points as a
 * double. The nested Proxy keeps the remote IBinder and forwards computeDistance through
 * RemoteCaller, tagged with the interface descriptor, so the result comes from the object behind
 * that binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.maps.model.LatLng;

public interface DistanceCalculatorDelegate extends IInterface {

    double computeDistance(LatLng latlng1, LatLng latlng2) throws RemoteException;

    abstract class Stub extends Binder implements DistanceCalculatorDelegate {

        public static final int transactionCode = 0;

        public static final class Proxy implements DistanceCalculatorDelegate {

            public IBinder proxy;

            public Proxy(IBinder proxy) {
                this.proxy = proxy;
            }

            @Override
            public final IBinder asBinder() {
                return this.proxy;
            }

            @Override
            public final double computeDistance(LatLng latlng1, LatLng latlng2) throws RemoteException {
                // The descriptor and the two numbers passed with the points must agree with the
                // remote implementation, and doubleValue() unwraps the object that queryDouble
                // returns.
                return RemoteCaller.queryDouble(proxy, "com.huawei.hms.maps.internal.IDistanceCalculatorDelegate", 1, 2, latlng1, latlng2).doubleValue();
            }
        }
    }
}
