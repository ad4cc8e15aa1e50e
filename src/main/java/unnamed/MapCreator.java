/*
 * Defines the Binder contract for a factory the client calls to initialize the map service and
 * obtain delegates for map views, map fragments, street view panoramas, a distance calculator and
 * a client identity. Stub.asInterface wraps a binder under the ICreator descriptor. Proxy2 sends
 * each request with a transaction code and receives a binder, which it converts into the matching
 * delegate interface. initialize writes its parcels inline; the factory methods use RemoteCaller
 * helpers that take the code, the unwrapped context binder and, where present, an options
 * Parcelable.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.HuaweiMapOptions;
import com.huawei.hms.maps.StreetViewPanoramaOptions;

public interface MapCreator extends IInterface {

    void initialize(IObjectWrapper iObjectWrapper) throws RemoteException;

    MapViewDelegate newMapViewDelegate(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException;

    MapFragmentDelegate newMapFragmentDelegate(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException;

    MapClientIdentity getMapClientIdentity(IObjectWrapper iObjectWrapper) throws RemoteException;

    DistanceCalculatorDelegate newDistanceCalculatorDelegate(IObjectWrapper iObjectWrapper) throws RemoteException;

    MapViewDelegate newMapViewDelegateCompat(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException;

    MapFragmentDelegate newMapFragmentDelegateCompat(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException;

    StreetViewPanoramaViewDelegate newStreetViewPanoramaViewDelegate(IObjectWrapper iObjectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;

    StreetViewPanoramaFragmentDelegate newStreetViewPanoramaFragmentDelegate(IObjectWrapper iObjectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException;

    abstract class Stub extends Binder implements MapCreator {
        /**
         * A null binder gives null. A local ICreator implementation is returned as is; anything
         * else gets a new Proxy2.
         */
        public static MapCreator asInterface(IBinder binder) {
            IInterface iInterface;
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.huawei.hms.maps.internal.ICreator");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof MapCreator)) {
                iInterface = new Proxy2(binder);
            } else {
                iInterface = (MapCreator) queryLocalInterface;
            }
            return (MapCreator) iInterface;
        }

        public static final class Proxy2 implements MapCreator {
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void initialize(IObjectWrapper iObjectWrapper) throws RemoteException {
                // initialize is the only method here that builds its own parcels and sends a value
                // beyond the wrapper.
                IBinder binder = this.remote;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.maps.internal.ICreator");
                    // A null wrapper is written as a null binder instead of throwing.
                    obtain.writeStrongBinder(iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
                    // A fixed int 1000 follows the binder, so the remote side must read the binder
                    // first and then this int.
                    obtain.writeInt(1000);
                    binder.transact(1, obtain, obtain2, 0);
                    // Only the exception status is read from the reply; there is no payload to
                    // return.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final MapViewDelegate newMapViewDelegate(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException {
                // Each factory unwraps the wrapper to its binder, and a null wrapper becomes a
                // null binder rather than a NullPointerException.
                IBinder asBinder = iObjectWrapper == null ? null : iObjectWrapper.asBinder();
                // Map view delegates use code 3 and map fragments use code 11. Their compat
                // variants use codes 12 and 2, with the same argument shape.
                return MapViewDelegate.Stub.asInterface(RemoteCaller.createDelegateWithOptions(this.remote, 3, asBinder, huaweiMapOptions));
            }

            @Override
            public final MapFragmentDelegate newMapFragmentDelegate(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException {
                IBinder asBinder = iObjectWrapper == null ? null : iObjectWrapper.asBinder();
                return MapFragmentDelegate.Stub.asInterface(RemoteCaller.createDelegateWithOptions(this.remote, 11, asBinder, huaweiMapOptions));
            }

            @Override
            public final MapClientIdentity getMapClientIdentity(IObjectWrapper iObjectWrapper) throws RemoteException {
                IBinder asBinder = iObjectWrapper == null ? null : iObjectWrapper.asBinder();
                // The client identity request uses code 5 and carries no options, so the plain
                // createDelegate helper is used.
                IBinder created = RemoteCaller.createDelegate(this.remote, 5, asBinder);
                int i = MapClientIdentity.Stub.transactionCode;
                // When no binder comes back, the method returns null instead of building a proxy
                // around nothing.
                if (created == null) {
                    return null;
                }
                // The same choice as asInterface, done inline: the local implementation if
                // registered, else a new MapClientIdentity proxy.
                IInterface queryLocalInterface = created.queryLocalInterface("com.huawei.hms.maps.internal.IMapClientIdentity");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof MapClientIdentity)) {
                    return new MapClientIdentity.Stub.Proxy2(created);
                }
                return (MapClientIdentity) queryLocalInterface;
            }

            @Override
            public final DistanceCalculatorDelegate newDistanceCalculatorDelegate(IObjectWrapper iObjectWrapper) throws RemoteException {
                IBinder asBinder = iObjectWrapper == null ? null : iObjectWrapper.asBinder();
                // The distance calculator uses code 6. A foreign binder is wrapped in
                // DistanceCalculatorDelegate.Stub.Proxy, whose name differs from the other
                // delegates' Proxy2.
                IBinder created = RemoteCaller.createDelegate(this.remote, 6, asBinder);
                int i = DistanceCalculatorDelegate.Stub.transactionCode;
                if (created == null) {
                    return null;
                }
                IInterface queryLocalInterface = created.queryLocalInterface("com.huawei.hms.maps.internal.IDistanceCalculatorDelegate");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof DistanceCalculatorDelegate)) {
                    return new DistanceCalculatorDelegate.Stub.Proxy(created);
                }
                return (DistanceCalculatorDelegate) queryLocalInterface;
            }

            @Override
            public final StreetViewPanoramaViewDelegate newStreetViewPanoramaViewDelegate(IObjectWrapper iObjectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException {
                IBinder asBinder = iObjectWrapper == null ? null : iObjectWrapper.asBinder();
                // The street view panorama view uses code 7 and sends StreetViewPanoramaOptions
                // instead of HuaweiMapOptions.
                IBinder created = RemoteCaller.createDelegateWithOptions(this.remote, 7, asBinder, streetViewPanoramaOptions);
                int i = StreetViewPanoramaViewDelegate.Stub.transactionCode;
                if (created == null) {
                    return null;
                }
                // Returns null for a null reply, the local object if one is found, and otherwise a
                // new proxy.
                IInterface queryLocalInterface = created.queryLocalInterface("com.huawei.hms.maps.internal.IStreetViewPanoramaViewDelegate");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof StreetViewPanoramaViewDelegate)) {
                    return new StreetViewPanoramaViewDelegate.Stub.Proxy2(created);
                }
                return (StreetViewPanoramaViewDelegate) queryLocalInterface;
            }

            @Override
            public final StreetViewPanoramaFragmentDelegate newStreetViewPanoramaFragmentDelegate(IObjectWrapper iObjectWrapper, StreetViewPanoramaOptions streetViewPanoramaOptions) throws RemoteException {
                IBinder asBinder = iObjectWrapper == null ? null : iObjectWrapper.asBinder();
                // The panorama fragment uses code 10, with the same null and local-object handling
                // as the view variant.
                IBinder created = RemoteCaller.createDelegateWithOptions(this.remote, 10, asBinder, streetViewPanoramaOptions);
                int i = StreetViewPanoramaFragmentDelegate.Stub.transactionCode;
                if (created == null) {
                    return null;
                }
                IInterface queryLocalInterface = created.queryLocalInterface("com.huawei.hms.maps.internal.IStreetViewPanoramaFragmentDelegate");
                if (queryLocalInterface == null || !(queryLocalInterface instanceof StreetViewPanoramaFragmentDelegate)) {
                    return new StreetViewPanoramaFragmentDelegate.Stub.Proxy2(created);
                }
                return (StreetViewPanoramaFragmentDelegate) queryLocalInterface;
            }

            @Override
            public final MapViewDelegate newMapViewDelegateCompat(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException {
                IBinder asBinder = iObjectWrapper == null ? null : iObjectWrapper.asBinder();
                // Code 12 takes the same options as code 3; the caller decides which factory to
                // use.
                return MapViewDelegate.Stub.asInterface(RemoteCaller.createDelegateWithOptions(this.remote, 12, asBinder, huaweiMapOptions));
            }

            @Override
            public final MapFragmentDelegate newMapFragmentDelegateCompat(IObjectWrapper iObjectWrapper, HuaweiMapOptions huaweiMapOptions) throws RemoteException {
                IBinder asBinder = iObjectWrapper == null ? null : iObjectWrapper.asBinder();
                // Code 2 is the compat counterpart of the fragment factory at code 11.
                return MapFragmentDelegate.Stub.asInterface(RemoteCaller.createDelegateWithOptions(this.remote, 2, asBinder, huaweiMapOptions));
            }
        }
    }
}
