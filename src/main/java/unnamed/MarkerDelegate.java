/*
 * Client side of a Binder interface for a single map marker, covering its position, text, icon,
 * anchoring, appearance, info window and animation. Stub.asInterface turns an IBinder into a
 * MarkerDelegate: it returns the in-process object when one is registered under the descriptor and
 * otherwise wraps the binder in a Proxy. Proxy keeps the IBinder in remote and maps each method to
 * one RemoteCaller call that carries the descriptor and a transaction code for that method. The
 * marker state therefore lives on the remote side, and every getter is a separate round trip.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.animation.Animation;

/**
 * Every method may throw RemoteException because an implementation can be a Proxy whose
 * transaction fails, for example when the process holding the marker has died.
 */
public interface MarkerDelegate extends IInterface {

    float getAlpha() throws RemoteException;

    boolean isVisible() throws RemoteException;

    void remove() throws RemoteException;

    void setIcon(IObjectWrapper bitmapDescriptor) throws RemoteException;

    void setAnchor(float anchorU, float anchorV) throws RemoteException;

    void showInfoWindow() throws RemoteException;

    void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException;

    int getIndex() throws RemoteException;

    LatLng getPosition() throws RemoteException;

    String getSnippet() throws RemoteException;

    String getTitle() throws RemoteException;

    void hideInfoWindow() throws RemoteException;

    void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException;

    void setInfoWindowIcon(IObjectWrapper wrapper) throws RemoteException;

    boolean isFlat() throws RemoteException;

    boolean isTouchable() throws RemoteException;

    float getZIndex() throws RemoteException;

    void setPosition(LatLng latLng) throws RemoteException;

    void setRotation(float rotation) throws RemoteException;

    void setTitle(String title) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setClickable(boolean clickable) throws RemoteException;

    void setAlpha(float alpha) throws RemoteException;

    void setDraggable(boolean draggable) throws RemoteException;

    void setSnippet(String snippet) throws RemoteException;

    IObjectWrapper getObjectWrapper() throws RemoteException;

    float getRotation() throws RemoteException;

    boolean isDraggable() throws RemoteException;

    boolean isInfoWindowShown() throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    String getId() throws RemoteException;

    boolean equalsMarker(MarkerDelegate iMarkerDelegate) throws RemoteException;

    void setInfoAnchor(float anchorU, float anchorV) throws RemoteException;

    void startAnimation(Animation animation) throws RemoteException;

    void cancelAnimation() throws RemoteException;

    abstract class Stub extends Binder implements MarkerDelegate {

        /**
         * A null binder gives null. queryLocalInterface returns an object only when the binder
         * belongs to this process and was attached under the same descriptor. That object is used
         * directly, without marshalling, and any other binder is wrapped in a new Proxy so that
         * calls cross the process boundary.
         */
        public static MarkerDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface("com.huawei.hms.maps.model.internal.IMarkerDelegate");
                return (MarkerDelegate) (localInterface != null && localInterface instanceof MarkerDelegate ? (MarkerDelegate) localInterface : new Stub.Proxy(binder));
            }
        }

        /**
         * Proxy caches nothing. Two calls to getTitle make two transactions, and they can return
         * different values if the remote marker changed in between.
         */
        public static final class Proxy implements MarkerDelegate {

            /**
             * Every call is sent through this binder. The field is public and not final, so
             * assigning a new value redirects every later call.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Across the 35 methods the transaction codes run from 1 to 35 and each is used once.
             * Each code must match the numbering of the remote implementation, or the call reaches
             * a different remote method or none.
             */
            @Override
            public final float getAlpha() throws RemoteException {
                return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 26);
            }

            @Override
            public final boolean isVisible() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 13);
            }

            @Override
            public final void remove() throws RemoteException {
                RemoteCaller.transact(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 1);
            }

            @Override
            public final void setIcon(IObjectWrapper bitmapDescriptor) throws RemoteException {
                // A null icon is sent as a null binder instead of throwing. Otherwise only the
                // wrapper's binder from asBinder is passed, not the Java wrapper object.
                android.os.IBinder binder = bitmapDescriptor != null ? bitmapDescriptor.asBinder() : null;
                RemoteCaller.transactWithBinder(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 18, binder);
            }

            @Override
            public final void setAnchor(float anchorU, float anchorV) throws RemoteException {
                // Both anchor coordinates go in one Float array in the order U then V. The remote
                // side reads them by position, so swapping them swaps the axes.
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 19, new Float[]{Float.valueOf(anchorU), Float.valueOf(anchorV)});
            }

            @Override
            public final void showInfoWindow() throws RemoteException {
                RemoteCaller.transact(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 12);
            }

            @Override
            public final void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException {
                // Null is handled as in setIcon, but here the adapter's binder comes before
                // remote, so this call uses a different transactWithBinder overload from setIcon
                // and setInfoWindowIcon.
                android.os.IBinder binder = infoWindowAdapter != null ? infoWindowAdapter.asBinder() : null;
                RemoteCaller.transactWithBinder(binder, this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 35);
            }

            @Override
            public final int getIndex() throws RemoteException {
                return RemoteCaller.transactForInt(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 17);
            }

            @Override
            public final LatLng getPosition() throws RemoteException {
                // The returned position only reads the remote state. Moving the marker takes
                // setPosition.
                return RemoteCaller.transactForLatLng(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 4);
            }

            @Override
            public final String getSnippet() throws RemoteException {
                return RemoteCaller.transactForString(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 8);
            }

            @Override
            public final String getTitle() throws RemoteException {
                return RemoteCaller.transactForString(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 6);
            }

            @Override
            public final void hideInfoWindow() throws RemoteException {
                RemoteCaller.transact(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 11);
            }

            @Override
            public final void setInfoWindowAnchor(float anchorU, float anchorV) throws RemoteException {
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 24, new Float[]{Float.valueOf(anchorU), Float.valueOf(anchorV)});
            }

            @Override
            public final void setInfoWindowIcon(IObjectWrapper wrapper) throws RemoteException {
                android.os.IBinder binder = wrapper != null ? wrapper.asBinder() : null;
                RemoteCaller.transactWithBinder(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 29, binder);
            }

            @Override
            public final boolean isFlat() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 21);
            }

            @Override
            public final boolean isTouchable() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 31);
            }

            @Override
            public final float getZIndex() throws RemoteException {
                return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 28);
            }

            @Override
            public final void setPosition(LatLng latLng) throws RemoteException {
                // The LatLng goes through the Parcelable helper, which startAnimation also uses
                // for its Animation.
                RemoteCaller.transactWithParcelable(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 3, latLng);
            }

            @Override
            public final void setRotation(float rotation) throws RemoteException {
                // A single value still goes in a one-element Float array, through the same helper
                // the two-value anchor setters use.
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 27, new Float[]{Float.valueOf(rotation)});
            }

            @Override
            public final void setTitle(String title) throws RemoteException {
                // In this helper the string comes before remote, and the boolean setters below
                // order their value the same way.
                RemoteCaller.transactWithString(title, this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 5);
            }

            @Override
            public final void setVisible(boolean visible) throws RemoteException {
                RemoteCaller.transactWithBoolean(visible, this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 14);
            }

            @Override
            public final void setClickable(boolean clickable) throws RemoteException {
                RemoteCaller.transactWithBoolean(clickable, this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 20);
            }

            @Override
            public final void setAlpha(float alpha) throws RemoteException {
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 22, new Float[]{Float.valueOf(alpha)});
            }

            @Override
            public final void setDraggable(boolean draggable) throws RemoteException {
                RemoteCaller.transactWithBoolean(draggable, this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 9);
            }

            @Override
            public final void setSnippet(String snippet) throws RemoteException {
                RemoteCaller.transactWithString(snippet, this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 7);
            }

            @Override
            public final IObjectWrapper getObjectWrapper() throws RemoteException {
                // The reply carries a binder, and IObjectWrapper.Stub.asInterface turns it back
                // into an IObjectWrapper.
                return IObjectWrapper.Stub.asInterface(RemoteCaller.transactForBinder(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 30));
            }

            @Override
            public final float getRotation() throws RemoteException {
                return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 23);
            }

            @Override
            public final boolean isDraggable() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 15);
            }

            @Override
            public final boolean isInfoWindowShown() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 10);
            }

            @Override
            public final void setZIndex(float zIndex) throws RemoteException {
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 25, new Float[]{Float.valueOf(zIndex)});
            }

            @Override
            public final String getId() throws RemoteException {
                return RemoteCaller.transactForString(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 2);
            }

            @Override
            public final boolean equalsMarker(MarkerDelegate other) throws RemoteException {
                // The other delegate is handed to RemoteCaller along with the code, so the remote
                // side decides equality. The two Proxy objects in this process are never compared.
                return RemoteCaller.transactWithInterfaceForBoolean(other, this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 16);
            }

            @Override
            public final void startAnimation(Animation animation) throws RemoteException {
                RemoteCaller.transactWithParcelable(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 33, animation);
            }

            @Override
            public final void cancelAnimation() throws RemoteException {
                RemoteCaller.transactWithParcelable(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 34);
            }

            @Override
            public final void setInfoAnchor(float anchorU, float anchorV) throws RemoteException {
                // U and V are sent as in setAnchor and setInfoWindowAnchor, but under a code of
                // their own, so the three anchor setters reach three different remote methods.
                RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.model.internal.IMarkerDelegate", 32, new Float[]{Float.valueOf(anchorU), Float.valueOf(anchorV)});
            }
        }
    }
}
