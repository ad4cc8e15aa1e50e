/*
 * Defines a handle to one polyline held by another process, together with the client-side proxy
 * that carries each call across the binder. Apart from asBinder, getStartCap and getEndCap, each
 * proxy method hands the stored binder, the polyline descriptor and a fixed transaction code to a
 * RemoteCaller helper. getStartCap and getEndCap build and read their parcels by hand. Only the
 * code tells the remote side which operation to run, so these numbers must match the
 * implementation on the other end.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.model.Cap;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.PatternItem;

import java.util.List;

/**
 * The proxy also overrides setZIndex, setVisible, getId, getZIndex, isVisible, isClickable and
 * remove. These are not listed here, so they come through the BaseDelegate supertype.
 */
public interface PolylineDelegate extends BaseDelegate {
    void setClickable(boolean display) throws RemoteException;

    float getWidth() throws RemoteException;

    void setStartCap(Cap startCap) throws RemoteException;

    void setEndCap(Cap endCap) throws RemoteException;

    void setColor(int color) throws RemoteException;

    void setPattern(List<PatternItem> pattern) throws RemoteException;

    void setJointType(int type) throws RemoteException;

    int getColor() throws RemoteException;

    Cap getStartCap() throws RemoteException;

    List<LatLng> getPoints() throws RemoteException;

    void setPoints(List<LatLng> points) throws RemoteException;

    Cap getEndCap() throws RemoteException;

    boolean isGeodesic() throws RemoteException;

    /**
     * Equality is decided on the remote side rather than by Java identity, because two lookups of
     * the same binder can yield two distinct proxy objects.
     */
    boolean equalsRemote(PolylineDelegate obj) throws RemoteException;

    int getJointType() throws RemoteException;

    void setWidth(float width) throws RemoteException;

    List<PatternItem> getPattern() throws RemoteException;

    void setGeodesic(boolean geodesic) throws RemoteException;

    IObjectWrapper getWrapper() throws RemoteException;

    void setWrapper(IObjectWrapper wrapper) throws RemoteException;

    int getPointCount() throws RemoteException;

    public abstract class PolylineDelegateStub extends Binder implements PolylineDelegate {
        /**
         * A null binder returns null rather than a proxy that would fail on its first call.
         */
        public static PolylineDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface queryLocalInterface = binder.queryLocalInterface("com.huawei.hms.maps.model.internal.IPolylineDelegate");
            // queryLocalInterface only finds an object in this process that attached this
            // descriptor. The instanceof check additionally requires it to implement
            // PolylineDelegate before the cast.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof PolylineDelegate)) {
                // A fresh proxy is created on each lookup, so compare polylines with equalsRemote,
                // not ==.
                return new PolylineDelegateProxy(binder);
            }
            return (PolylineDelegate) queryLocalInterface;
        }

        public static final class PolylineDelegateProxy implements PolylineDelegate {
            /**
             * Every proxy call is sent to this binder. The field is public and not final, so
             * reassigning it redirects all later calls.
             */
            public IBinder binder;

            public PolylineDelegateProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final void setZIndex(float zIndex) throws RemoteException {
                // Numeric setters box their value into a one-element array. For example,
                // setZIndex(2.5f) sends new Float[]{2.5f} under code 28, and getZIndex reads it
                // back under code 11.
                RemoteCaller.transactWithValues(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 28, new Float[]{zIndex});
            }

            @Override
            public final void setVisible(boolean display) throws RemoteException {
                // Boolean helpers take the flag first and the binder second, the reverse of the
                // numeric helpers. Visibility goes out under code 26 and is read back by isVisible
                // under code 13.
                RemoteCaller.transactWithBoolean(display, this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 26);
            }

            @Override
            public final void setClickable(boolean display) throws RemoteException {
                // Clickability uses code 20 to set and code 15 to read back through isClickable.
                RemoteCaller.transactWithBoolean(display, this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 20);
            }

            @Override
            public final float getWidth() throws RemoteException {
                // The width getter is code 10, and the matching setWidth is code 27.
                return RemoteCaller.transactForFloat(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 10);
            }

            @Override
            public final void setStartCap(Cap startCap) throws RemoteException {
                // The caps are sent as parcelables: the start cap under code 24 and the end cap
                // under code 19. They are read back by the hand-written getters under codes 3 and
                // 8.
                RemoteCaller.transactWithParcelable(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 24, startCap);
            }

            @Override
            public final void setEndCap(Cap endCap) throws RemoteException {
                RemoteCaller.transactWithParcelable(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 19, endCap);
            }

            @Override
            public final String getId() throws RemoteException {
                return RemoteCaller.transactForString(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 4);
            }

            @Override
            public final void setColor(int color) throws RemoteException {
                // The colour int goes out under code 18 and comes back through getColor under code
                // 2.
                RemoteCaller.transactWithValues(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 18, new Integer[]{color});
            }

            @Override
            public final void setPattern(List<PatternItem> pattern) throws RemoteException {
                // The pattern list is written by its own helper under code 22, and getPattern
                // reads it back under code 6.
                RemoteCaller.transactWithPatterns(pattern, this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 22);
            }

            @Override
            public final void setGeodesic(boolean geodesic) throws RemoteException {
                RemoteCaller.transactWithBoolean(geodesic, this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 17);
            }

            @Override
            public final IBinder asBinder() {
                return this.binder;
            }

            @Override
            public final IObjectWrapper getWrapper() throws RemoteException {
                // The reply binder is converted back into an IObjectWrapper. setWrapper sends the
                // value the other way under code 25.
                return IObjectWrapper.Stub.asInterface(RemoteCaller.transactForBinder(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 9));
            }

            @Override
            public final void setJointType(int type) throws RemoteException {
                RemoteCaller.transactWithValues(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 21, new Integer[]{type});
            }

            @Override
            public final void setWrapper(IObjectWrapper iObj) throws RemoteException {
                IBinder iBinder;
                // A null wrapper is sent as a null binder instead of being dereferenced, so
                // clearing the wrapper is allowed.
                if (iObj != null) {
                    iBinder = iObj.asBinder();
                } else {
                    iBinder = null;
                }
                RemoteCaller.transactWithBinder(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 25, iBinder);
            }

            @Override
            public final float getZIndex() throws RemoteException {
                return RemoteCaller.transactForFloat(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 11);
            }

            @Override
            public final boolean isVisible() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 13);
            }

            @Override
            public final boolean isClickable() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 15);
            }

            @Override
            public final void remove() throws RemoteException {
                // Code 16 carries no arguments and reads no result.
                RemoteCaller.transact(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 16);
            }

            @Override
            public final int getColor() throws RemoteException {
                return RemoteCaller.transactForInt(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 2);
            }

            @Override
            public final Cap getStartCap() throws RemoteException {
                // Both parcels are taken from the shared pool. The finally block recycles them,
                // reply first, even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.maps.model.internal.IPolylineDelegate");
                    // Only the interface token is sent. Flags 0 make the call synchronous, so the
                    // reply parcel is filled before it is read.
                    this.binder.transact(3, obtain, obtain2, 0);
                    // Any exception recorded by the remote side is rethrown here, before the
                    // payload is parsed, so a failed call never produces a half-read Cap.
                    obtain2.readException();
                    // The reply starts with an int presence flag. A value of 0 returns null, and
                    // any other value means a Cap follows and is built with Cap.CREATOR.
                    return obtain2.readInt() != 0 ? Cap.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final List<LatLng> getPoints() throws RemoteException {
                // Points are read as a list under code 7, and setPoints writes them under code 23.
                // getPointCount asks for the size alone under code 12, without transferring the
                // list.
                return RemoteCaller.transactForPoints(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 7);
            }

            @Override
            public final void setPoints(List<LatLng> points) throws RemoteException {
                RemoteCaller.transactWithPoints(points, this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 23);
            }

            @Override
            public final Cap getEndCap() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.maps.model.internal.IPolylineDelegate");
                    // This repeats getStartCap's parcel handling and differs only in using code 8.
                    this.binder.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0 ? Cap.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final boolean isGeodesic() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 14);
            }

            @Override
            public final boolean equalsRemote(PolylineDelegate obj) throws RemoteException {
                // The other polyline goes to the helper with code 1, and the remote side produces
                // the boolean.
                return RemoteCaller.transactWithInterfaceForBoolean(obj, this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 1);
            }

            @Override
            public final int getPointCount() throws RemoteException {
                return RemoteCaller.transactForInt(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 12);
            }

            @Override
            public final int getJointType() throws RemoteException {
                // The joint type is read under code 5 and written by setJointType under code 21.
                return RemoteCaller.transactForInt(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 5);
            }

            @Override
            public final void setWidth(float width) throws RemoteException {
                RemoteCaller.transactWithValues(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 27, new Float[]{width});
            }

            @Override
            public final List<PatternItem> getPattern() throws RemoteException {
                return RemoteCaller.transactForPatterns(this.binder, "com.huawei.hms.maps.model.internal.IPolylineDelegate", 6);
            }
        }
    }
}
