/*
 * Defines the Binder contract for a ground overlay, plus a client-side proxy that turns each
 * method into one Binder transaction on a remote object. Stub.asInterface returns the in-process
 * implementation when one is registered under the descriptor, and otherwise wraps the binder in
 * Proxy2. Proxy2 holds only the remote IBinder and stamps each transaction with the same
 * descriptor string. Each method is tied to a fixed numeric transaction code that both sides must
 * agree on. Every method except getBounds goes through RemoteCaller helpers; getBounds builds and
 * reads its parcels inline.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;

public interface GroundOverlayDelegate extends IInterface {

    IObjectWrapper getImage() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    LatLngBounds getBounds() throws RemoteException;

    float getBearing() throws RemoteException;

    float getWidth() throws RemoteException;

    float getHeight() throws RemoteException;

    float getTransparency() throws RemoteException;

    int getZIndexValue() throws RemoteException;

    float getAnchorU() throws RemoteException;

    boolean isClickable() throws RemoteException;

    boolean isVisible() throws RemoteException;

    String getId() throws RemoteException;

    void setTag(IObjectWrapper tag) throws RemoteException;

    void setTransparency(float transparency) throws RemoteException;

    void remove() throws RemoteException;

    void setVisible(boolean isVisible) throws RemoteException;

    void setImage(IObjectWrapper image) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    void setAnchor(float anchorU, float anchorV) throws RemoteException;

    void setClickable(boolean clickable) throws RemoteException;

    void setPosition(LatLng target) throws RemoteException;

    void setBounds(LatLngBounds bounds) throws RemoteException;

    void setBearing(float bearing) throws RemoteException;

    void setWidth(float width) throws RemoteException;

    /**
     * Passes the other delegate to the remote side with code 25, so sameness is decided there and
     * not by comparing Java references.
     */
    boolean isSameOverlay(GroundOverlayDelegate groundOverlayDelegate) throws RemoteException;

    abstract class Stub extends Binder implements GroundOverlayDelegate {
        /**
         * A null binder gives null. If the binder lives in this process and its local interface
         * implements GroundOverlayDelegate, that object is returned as is, and calls skip
         * parceling. Otherwise a new Proxy2 is made on each call, so two results for one binder
         * need not be ==.
         */
        public static GroundOverlayDelegate asInterface(IBinder binder) {
            IInterface iInterface;
            if (binder == null) {
                return null;
            }
            // The descriptor must match the string the service attached, character for character,
            // or the lookup misses and a proxy is used even in-process.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.huawei.hms.maps.model.internal.IGroundOverlayDelegate");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof GroundOverlayDelegate)) {
                iInterface = new Proxy2(binder);
            } else {
                iInterface = (GroundOverlayDelegate) queryLocalInterface;
            }
            return (GroundOverlayDelegate) iInterface;
        }

        public static final class Proxy2 implements GroundOverlayDelegate {
            /**
             * The proxy's only state. It is public and not final, so reassigning it redirects
             * every later call.
             */
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final IObjectWrapper getImage() throws RemoteException {
                // Code 6 replies with a binder, which IObjectWrapper.Stub.asInterface turns into a
                // wrapper.
                return IObjectWrapper.Stub.asInterface(RemoteCaller.transactForBinder(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 6));
            }

            @Override
            public final LatLng getPosition() throws RemoteException {
                return RemoteCaller.transactForLatLng(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 5);
            }

            @Override
            public final LatLngBounds getBounds() throws RemoteException {
                IBinder binder = this.remote;
                // Two parcels: the request carries only the interface token, and the reply is
                // filled by the remote side.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.maps.model.internal.IGroundOverlayDelegate");
                    // Flags 0 make this a two-way call that blocks until the reply parcel is
                    // filled.
                    binder.transact(2, obtain, obtain2, 0);
                    // Rethrows an exception sent by the remote side before any payload is read, so
                    // a failed call never yields half-read bounds.
                    obtain2.readException();
                    // The reply starts with a presence int. For example, a reply of [0] gives
                    // null, and [1, bounds fields...] is decoded by LatLngBounds.CREATOR.
                    return obtain2.readInt() != 0 ? LatLngBounds.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    // Runs even when transact or readException throws. The bounds object has
                    // already been built from the parcel, so recycling here does not affect the
                    // returned value.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final float getBearing() throws RemoteException {
                return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 7);
            }

            @Override
            public final float getWidth() throws RemoteException {
                // The codes do not follow declaration order: width uses 1, height 3, bearing 7,
                // transparency 8. The number, not the method's position, is the wire contract.
                return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 1);
            }

            @Override
            public final float getHeight() throws RemoteException {
                return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 3);
            }

            @Override
            public final float getTransparency() throws RemoteException {
                return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 8);
            }

            @Override
            public final int getZIndexValue() throws RemoteException {
                // Reads an int under code 10, while setZIndex sends a Float under code 16, so the
                // two directions use different encodings.
                return RemoteCaller.transactForInt(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 10);
            }

            @Override
            public final float getAnchorU() throws RemoteException {
                // Code 9 returns only the U component; no call here reads V back.
                return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 9);
            }

            @Override
            public final boolean isClickable() throws RemoteException {
                // Clickable uses code 12 and visible uses code 11, again out of declaration order.
                return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 12);
            }

            @Override
            public final boolean isVisible() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 11);
            }

            @Override
            public final String getId() throws RemoteException {
                return RemoteCaller.transactForString(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 4);
            }

            @Override
            public final void setTag(IObjectWrapper iObjectWrapper) throws RemoteException {
                IBinder iBinder;
                // A null tag is sent as a null binder instead of dereferencing the wrapper and
                // throwing NullPointerException.
                if (iObjectWrapper != null) {
                    iBinder = iObjectWrapper.asBinder();
                } else {
                    iBinder = null;
                }
                RemoteCaller.transactWithBinder(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 19, iBinder);
            }

            @Override
            public final void setTransparency(float f) throws RemoteException {
                // The single float is boxed into a Float[] for the helper and sent under code 22.
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 22, new Float[]{f});
            }

            @Override
            public final void remove() throws RemoteException {
                // Sends only the token under code 13, with no arguments.
                RemoteCaller.transact(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 13);
            }

            @Override
            public final void setVisible(boolean z) throws RemoteException {
                // This helper takes the boolean first and the binder second, unlike the other
                // RemoteCaller helpers.
                RemoteCaller.transactWithBoolean(z, this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 23);
            }

            @Override
            public final void setImage(IObjectWrapper iObjectWrapper) throws RemoteException {
                IBinder iBinder;
                // Same null handling as setTag, but sent under code 21.
                if (iObjectWrapper != null) {
                    iBinder = iObjectWrapper.asBinder();
                } else {
                    iBinder = null;
                }
                RemoteCaller.transactWithBinder(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 21, iBinder);
            }

            @Override
            public final void setZIndex(float f) throws RemoteException {
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 16, new Float[]{f});
            }

            @Override
            public final void setAnchor(float f, float f2) throws RemoteException {
                // Both floats travel in one array, U then V. For example, (0.5f, 1f) becomes
                // Float[]{0.5, 1.0} under code 17, and the receiver must read them in that order.
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 17, new Float[]{f, f2});
            }

            @Override
            public final void setClickable(boolean z) throws RemoteException {
                RemoteCaller.transactWithBoolean(z, this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 15);
            }

            @Override
            public final void setPosition(LatLng latLng) throws RemoteException {
                // The position and the bounds are sent as Parcelables under separate codes, 18 and
                // 20.
                RemoteCaller.transactWithParcelable(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 18, latLng);
            }

            @Override
            public final void setBounds(LatLngBounds latLngBounds) throws RemoteException {
                RemoteCaller.transactWithParcelable(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 20, latLngBounds);
            }

            @Override
            public final void setBearing(float f) throws RemoteException {
                // Bearing is written with code 14 but read with code 7.
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 14, new Float[]{f});
            }

            @Override
            public final void setWidth(float width) throws RemoteException {
                // Width is written with code 24 but read with code 1.
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 24, new Float[]{width});
            }

            @Override
            public final boolean isSameOverlay(GroundOverlayDelegate groundOverlayDelegate) throws RemoteException {
                return RemoteCaller.transactWithInterfaceForBoolean(groundOverlayDelegate, this.remote, "com.huawei.hms.maps.model.internal.IGroundOverlayDelegate", 25);
            }
        }
    }
}
