/*
 * Turns map-delegate calls into Binder transactions on a single remote IBinder, each identified by
 * a numeric transaction code. Most methods pass the code, the interface descriptor and their
 * arguments to a RemoteCaller helper chosen by the shape of the argument or result.
 * getCameraPosition, animateCamera, animateCameraWithDuration and setMyLocationEnabled fill and
 * read their Parcels inline instead. Listener and callback objects travel as their binders.
 * Binders that come back become delegate interfaces, either through a Stub.asInterface helper or
 * through an inline queryLocalInterface check that falls back to a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.CameraUpdateParam;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.GroundOverlayOptions;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.TileOverlayOptions;

public final class MapDelegateProxy implements MapDelegate {
    /**
     * The binder every transaction goes through and the value asBinder returns; it is set once in
     * the constructor and this class never reassigns it.
     */
    public IBinder remote;

    /**
     * Stores the binder as given, with no null check; the inline transactions call transact on it
     * directly, so it must be non-null before they run.
     */
    public MapDelegateProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final CameraPosition getCameraPosition() throws RemoteException {
        // Here obtain carries the request and obtain2 receives the reply; both come from the
        // Parcel pool and go back to it in the finally block.
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The descriptor token is written first, ahead of any argument; a receiving stub
            // checks it with enforceInterface, as the listener stub in this package does.
            obtain.writeInterfaceToken("com.huawei.hms.maps.internal.IHuaweiMapDelegate");
            // Code 41 with flags 0 is a two-way call, so transact blocks until the reply parcel is
            // filled.
            this.remote.transact(41, obtain, obtain2, 0);
            // readException rethrows any exception the remote side wrote into the reply, so a
            // failure surfaces before the result is parsed.
            obtain2.readException();
            // The reply holds a presence flag before the object: a reply of 1 followed by the
            // position fields yields a CameraPosition read by its CREATOR, and a reply of 0 yields
            // null without reading further.
            return obtain2.readInt() != 0 ? CameraPosition.CREATOR.createFromParcel(obtain2) : null;
        } finally {
            // Recycling in finally returns both parcels even when transact or readException
            // throws; neither may be touched after this point.
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setTrafficEnabled(boolean z) throws RemoteException {
        // The boolean goes out under code 60 through the helper; the other boolean setters differ
        // only in their code.
        RemoteCaller.transactWithBoolean(z, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 60);
    }

    @Override
    public final IBitmapDescriptorDelegate getProjection() throws RemoteException {
        // Asks for a binder under code 68 and turns it into an IBitmapDescriptorDelegate with the
        // same three steps used by addTileOverlay, getInfoWindowHelper and getIndoorDelegate.
        IBinder orNull = RemoteCaller.transactForBinder(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 68);
        int i = IBitmapDescriptorDelegate.Stub.DEFAULT_VALUE;
        // A null binder in the reply gives a null result rather than a proxy around nothing.
        if (orNull == null) {
            return null;
        }
        // queryLocalInterface returns the object attached under this descriptor when the binder
        // lives in this process, so a local delegate is used directly with no transaction.
        IInterface queryLocalInterface = orNull.queryLocalInterface("com.huawei.hms.maps.model.internal.IBitmapDescriptorDelegate");
        if (queryLocalInterface != null && (queryLocalInterface instanceof IBitmapDescriptorDelegate)) {
            return (IBitmapDescriptorDelegate) queryLocalInterface;
        }
        // Otherwise the binder is wrapped in a proxy that forwards each call as a transaction.
        return new IBitmapDescriptorDelegate.Stub.Proxy(orNull);
    }

    @Override
    public final PolylineDelegate addPolyline(PolylineOptions polylineOptions) throws RemoteException {
        // The options parcelable is sent under code 27 and the binder in the reply is converted by
        // PolylineDelegateStub.asInterface; this helper takes no descriptor argument, unlike the
        // setters around it.
        return PolylineDelegate.PolylineDelegateStub.asInterface(RemoteCaller.transactParcelableForBinder(this.remote, 27, polylineOptions));
    }

    @Override
    public final void setMapLanguage(String str) throws RemoteException {
        // The language string goes out as given under code 14; nothing is checked or converted on
        // this side.
        RemoteCaller.transactWithString(str, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 14);
    }

    @Override
    public final void setLatLngBoundsRestriction(LatLngBounds latLngBounds) throws RemoteException {
        RemoteCaller.transactWithParcelable(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 23, latLngBounds);
    }

    @Override
    public final void setIndoorEnabled(boolean z) throws RemoteException {
        RemoteCaller.transactWithBoolean(z, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 19);
    }

    /**
     * A non-null listener that is not a CircleClickListener.Stub fails the cast with
     * ClassCastException. Null is sent as a null binder.
     */
    @Override
    public final void setOnMapLongClickListener(CircleClickListener iCameraChangeListener) throws RemoteException {
        // The listener's stub is itself the binder that gets sent.
        RemoteCaller.transactWithBinder(iCameraChangeListener != null ? (CircleClickListener.Stub) iCameraChangeListener : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 58);
    }

    @Override
    public final void setBuildingsEnabled(boolean z) throws RemoteException {
        RemoteCaller.transactWithBoolean(z, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 20);
    }

    @Override
    public final MarkerDelegate addMarker(MarkerOptions markerOptions) throws RemoteException {
        // Same shape as addPolyline, with code 24 and MarkerDelegate.Stub.asInterface doing the
        // conversion.
        return MarkerDelegate.Stub.asInterface(RemoteCaller.transactParcelableForBinder(this.remote, 24, markerOptions));
    }

    @Override
    public final void setOnMarkerDragListener(OnMarkerClickListener iOnMarkerClickListener) throws RemoteException {
        // A null listener is accepted and sent as a null binder; otherwise its asBinder result
        // travels under code 47, giving the receiver a binder it can transact on.
        RemoteCaller.transactWithBinder(iOnMarkerClickListener != null ? iOnMarkerClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 47);
    }

    @Override
    public final void setOnMapClickListener(OnMyLocationButtonClickListener onMyLocationButtonClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(onMyLocationButtonClickListener != null ? onMyLocationButtonClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 55);
    }

    @Override
    public final void setMapStyleUrl(String str) throws RemoteException {
        RemoteCaller.transactWithString(str, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 69);
    }

    @Override
    public final CircleDelegate addCircle(CircleOptions circleOptions) throws RemoteException {
        // Code 25 carries the circle options, and CircleDelegate.Stub.asInterface converts the
        // reply binder.
        return CircleDelegate.Stub.asInterface(RemoteCaller.transactParcelableForBinder(this.remote, 25, circleOptions));
    }

    @Override
    public final void setOnMarkerClickListener(IOnCameraMoveListener iOnCameraMoveListener) throws RemoteException {
        // Unlike most listener setters here, asBinder is called with no null check, so the
        // listener must be non-null or a NullPointerException is thrown before any transaction.
        RemoteCaller.transactWithBinder(iOnCameraMoveListener.asBinder(), this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 45);
    }

    @Override
    public final void setOnCameraChangeListener(CameraChangeListener cameraChangeListener) throws RemoteException {
        RemoteCaller.transactWithBinder(cameraChangeListener != null ? cameraChangeListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 52);
    }

    @Override
    public final void setInfoWindowAdapter(IOnMapClickListener iOnMapClickListener) throws RemoteException {
        // Same non-null precondition as setOnMarkerClickListener, here with code 30.
        RemoteCaller.transactWithBinder(iOnMapClickListener.asBinder(), this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 30);
    }

    @Override
    public final void animateCamera(CameraUpdateParam cameraUpdateParam, CameraCallback cameraCallback) throws RemoteException {
        // In this method the names are swapped: obtain2 is the request and obtain is the reply,
        // which matters when editing the reads and writes below.
        Parcel obtain2 = Parcel.obtain();
        Parcel obtain = Parcel.obtain();
        try {
            obtain2.writeInterfaceToken("com.huawei.hms.maps.internal.IHuaweiMapDelegate");
            // A presence flag precedes the parameter: a non-null update writes 1 and then its own
            // fields, while a null one writes only 0.
            if (cameraUpdateParam != null) {
                obtain2.writeInt(1);
                cameraUpdateParam.writeToParcel(obtain2, 0);
            } else {
                obtain2.writeInt(0);
            }
            IBinder iBinder = null;
            // The callback is optional; with none, a null strong binder still fills its slot, so
            // the callback always sits after the parameter fields.
            if (cameraCallback != null) {
                iBinder = cameraCallback.asBinder();
            }
            obtain2.writeStrongBinder(iBinder);
            // The request is token, flag, optional parameter fields, then callback binder; the
            // call under code 35 waits for the reply before readException runs.
            remote.transact(35, obtain2, obtain, 0);
            obtain.readException();
        } finally {
            // Both parcels are recycled even if transact or readException throws.
            obtain.recycle();
            obtain2.recycle();
        }
    }

    @Override
    public final void setOnMyLocationChangeListener(IOnMarkerDragListener iOnMarkerDragListener) throws RemoteException {
        RemoteCaller.transactWithBinder(iOnMarkerDragListener != null ? iOnMarkerDragListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 42);
    }

    @Override
    public final TileOverlayDelegate addTileOverlay(TileOverlayOptions tileOverlayOptions) throws RemoteException {
        // Exchanges the options for a binder under code 1, then applies the null, local and proxy
        // steps described at getProjection with the tile-overlay descriptor.
        IBinder c = RemoteCaller.transactParcelableForBinder(this.remote, 1, tileOverlayOptions);
        int i = TileOverlayDelegate.TileOverlayDelegateStub.DEFAULT_CODE;
        if (c == null) {
            return null;
        }
        IInterface queryLocalInterface = c.queryLocalInterface("com.huawei.hms.maps.model.internal.ITileOverlayDelegate");
        if (queryLocalInterface != null && (queryLocalInterface instanceof TileOverlayDelegate)) {
            return (TileOverlayDelegate) queryLocalInterface;
        }
        return new TileOverlayDelegate.TileOverlayDelegateStub.TileOverlayDelegateProxy(c);
    }

    @Override
    public final void setPadding(int i, int i2, int i3, int i4) throws RemoteException {
        // The four values are boxed into one Integer array in argument order, i, i2, i3, then i4,
        // and go out under code 18; swapping arguments here changes the order the receiver sees
        // them in.
        RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 18, new Integer[]{i, i2, i3, i4});
    }

    @Override
    public final IPolygonDelegate addPolygon(PolygonOptions polygonOptions) throws RemoteException {
        // Code 26 carries the polygon options, and PolygonDelegateStub.asInterface converts the
        // reply binder.
        return IPolygonDelegate.PolygonDelegateStub.asInterface(RemoteCaller.transactParcelableForBinder(this.remote, 26, polygonOptions));
    }

    @Override
    public final void setOnCameraMoveStartedListener(CameraMoveStartedListener cameraMoveStartedListener) throws RemoteException {
        RemoteCaller.transactWithBinder(cameraMoveStartedListener != null ? cameraMoveStartedListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 37);
    }

    @Override
    public final void setOnMyLocationButtonClickListener(IOnPoiClickListener iOnPoiClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(iOnPoiClickListener != null ? iOnPoiClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 54);
    }

    @Override
    public final void setOnCameraMoveListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(onMarkerClickListener != null ? onMarkerClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 51);
    }

    @Override
    public final GroundOverlayDelegate addGroundOverlay(GroundOverlayOptions groundOverlayOptions) throws RemoteException {
        // Code 28 carries the ground overlay options, and GroundOverlayDelegate.Stub.asInterface
        // converts the reply binder.
        return GroundOverlayDelegate.Stub.asInterface(RemoteCaller.transactParcelableForBinder(this.remote, 28, groundOverlayOptions));
    }

    @Override
    public final void setOnCameraMoveCanceledListener(CameraMoveCanceledListener cameraMoveCanceledListener) throws RemoteException {
        RemoteCaller.transactWithBinder(cameraMoveCanceledListener != null ? cameraMoveCanceledListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 49);
    }

    @Override
    public final IndoorBuildingDelegate getUiSettings() throws RemoteException {
        // Sends no arguments; the binder returned under code 2 is converted by
        // IndoorBuildingDelegate.Stub.asInterface.
        return IndoorBuildingDelegate.Stub.asInterface(RemoteCaller.transactForBinder(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 2));
    }

    @Override
    public final void setAllGesturesEnabled(boolean z) throws RemoteException {
        // Code 6 carries the flag; isAllGesturesEnabled uses code 21.
        RemoteCaller.transactWithBoolean(z, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 6);
    }

    @Override
    public final void setMapType(int i) throws RemoteException {
        // A single int wrapped in a one-element Integer array goes out under code 7; getMapType
        // reads an int under code 10.
        RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 7, new Integer[]{i});
    }

    @Override
    public final IBinder asBinder() {
        // Returns the remote binder itself, so passing this proxy into another transaction sends
        // the same remote object rather than a new local one.
        return this.remote;
    }

    @Override
    public final float getMaxZoomLevel() throws RemoteException {
        // The float comes straight from the helper for code 3; getMinZoomLevel does the same with
        // code 4.
        return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 3);
    }

    @Override
    public final void setOnMapClickCallback(IOnCameraChangeListener iOnCameraChangeListener) throws RemoteException {
        RemoteCaller.transactWithBinder(iOnCameraChangeListener != null ? iOnCameraChangeListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 38);
    }

    @Override
    public final void initialize(IOnMapClickListener iOnMapLoadedCallback, IObjectWrapper iObjectWrapper) throws RemoteException {
        // The first callback must be non-null because asBinder is called on it unguarded, while
        // the object wrapper may be null; both binders go out under code 64 in that order.
        RemoteCaller.transactWithBinders(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 64, iOnMapLoadedCallback.asBinder(), iObjectWrapper != null ? iObjectWrapper.asBinder() : null);
    }

    @Override
    public final float getMinZoomLevel() throws RemoteException {
        return RemoteCaller.transactForFloat(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 4);
    }

    @Override
    public final boolean setMapStyle(MapStyleOptions mapStyleOptions) throws RemoteException {
        // The style options go out under code 59 with an extra 0 argument, and the int read back
        // maps to the result: 0 gives false, while 1 or any other value gives true.
        return RemoteCaller.transactParcelableForInt(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 59, 0, mapStyleOptions).intValue() != 0;
    }

    @Override
    public final void setMapCustomId(String str) throws RemoteException {
        RemoteCaller.transactWithString(str, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 67);
    }

    @Override
    public final boolean isIndoorEnabled() throws RemoteException {
        // Getters of this shape send no arguments and let the helper read a boolean for their
        // code, here 9.
        return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 9);
    }

    @Override
    public final int getMapType() throws RemoteException {
        return RemoteCaller.transactForInt(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 10);
    }

    @Override
    public final boolean isTrafficEnabled() throws RemoteException {
        return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 11);
    }

    @Override
    public final void setOnMapDoubleClickListener(IOnMapDragListener iOnMapDragListener) throws RemoteException {
        RemoteCaller.transactWithBinder(iOnMapDragListener != null ? iOnMapDragListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 50);
    }

    @Override
    public final boolean isMyLocationEnabled() throws RemoteException {
        return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 12);
    }

    @Override
    public final void setOnPolylineClickListener(PolylineClickListener polylineClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(polylineClickListener != null ? polylineClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 44);
    }

    @Override
    public final void clear() throws RemoteException {
        // Sends nothing beyond what the helper writes for code 13; onResume and onDestroy follow
        // the same shape with codes 32 and 66.
        RemoteCaller.transact(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 13);
    }

    @Override
    public final void setOnCameraIdleListener(CameraIdleListener cameraIdleListener) throws RemoteException {
        RemoteCaller.transactWithBinder(cameraIdleListener != null ? cameraIdleListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 39);
    }

    @Override
    public final void setOnCircleClickListener(CircleClickListener circleClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(circleClickListener != null ? circleClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 53);
    }

    @Override
    public final void setOnMyLocationClickListener(IOnMarkerInfoWindowListener iOnMarkerInfoWindowListener) throws RemoteException {
        RemoteCaller.transactWithBinder(iOnMarkerInfoWindowListener != null ? iOnMarkerInfoWindowListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 46);
    }

    @Override
    public final void setOnPoiClickListener(PoiClickListener poiClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(poiClickListener != null ? poiClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 61);
    }

    @Override
    public final IProjectionDelegate getInfoWindowHelper() throws RemoteException {
        // Fetches a binder under code 29 and converts it with the getProjection steps, but checks
        // the projection-delegate descriptor and wraps in IProjectionDelegate.Stub.Proxy.
        IBinder orNull = RemoteCaller.transactForBinder(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 29);
        int i = IProjectionDelegate.Stub.DEFAULT_CODE;
        if (orNull == null) {
            return null;
        }
        IInterface queryLocalInterface = orNull.queryLocalInterface("com.huawei.hms.maps.internal.IProjectionDelegate");
        if (queryLocalInterface != null && (queryLocalInterface instanceof IProjectionDelegate)) {
            return (IProjectionDelegate) queryLocalInterface;
        }
        return new IProjectionDelegate.Stub.Proxy(orNull);
    }

    @Override
    public final void onResume() throws RemoteException {
        RemoteCaller.transact(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 32);
    }

    @Override
    public final void onDestroy() throws RemoteException {
        RemoteCaller.transact(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 66);
    }

    @Override
    public final void setOnPolygonClickListener(PolygonClickListener polygonClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(polygonClickListener != null ? polygonClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 43);
    }

    @Override
    public final void setOnInfoWindowLongClickListener(IOnCameraIdleListener iOnCameraIdleListener) throws RemoteException {
        RemoteCaller.transactWithBinder(iOnCameraIdleListener != null ? iOnCameraIdleListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 40);
    }

    @Override
    public final void setOnMapLongClickCallback(GroundOverlayClickListener groundOverlayClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(groundOverlayClickListener != null ? groundOverlayClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 48);
    }

    @Override
    public final void animateCameraWithDuration(CameraUpdateParam cameraUpdateParam, int i, CameraCallback cameraCallback) throws RemoteException {
        // As in animateCamera, obtain2 is the request and obtain the reply.
        Parcel obtain2 = Parcel.obtain();
        Parcel obtain = Parcel.obtain();
        try {
            obtain2.writeInterfaceToken("com.huawei.hms.maps.internal.IHuaweiMapDelegate");
            if (cameraUpdateParam != null) {
                obtain2.writeInt(1);
                cameraUpdateParam.writeToParcel(obtain2, 0);
            } else {
                obtain2.writeInt(0);
            }
            // The duration sits between the optional parameter and the callback binder: with an
            // update and a duration of 500 the request is token, 1, update fields, 500, binder;
            // with no update it is token, 0, 500, binder.
            obtain2.writeInt(i);
            obtain2.writeStrongBinder(cameraCallback != null ? cameraCallback.asBinder() : null);
            // Code 36 separates this call from animateCamera's 35; the call waits for the reply,
            // and readException then rethrows any remote failure.
            this.remote.transact(36, obtain2, obtain, 0);
            obtain.readException();
        } finally {
            obtain.recycle();
            obtain2.recycle();
        }
    }

    @Override
    public final void setOnInfoWindowClickListener(OnMyLocationClickListener onMyLocationClickListener) throws RemoteException {
        RemoteCaller.transactWithBinder(onMyLocationClickListener != null ? onMyLocationClickListener.asBinder() : null, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 57);
    }

    @Override
    public final void moveCamera(CameraUpdateParam cameraUpdateParam) throws RemoteException {
        // moveCamera and setCameraUpdate send the same parcelable shape, and only their codes, 33
        // and 34, tell them apart.
        RemoteCaller.transactWithParcelable(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 33, cameraUpdateParam);
    }

    @Override
    public final boolean isBuildingsEnabled() throws RemoteException {
        return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 5);
    }

    @Override
    public final boolean isAllGesturesEnabled() throws RemoteException {
        return RemoteCaller.transactForBoolean(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 21);
    }

    @Override
    public final void setCompassEnabled(boolean z) throws RemoteException {
        RemoteCaller.transactWithBoolean(z, this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 8);
    }

    @Override
    public final boolean setMyLocationEnabled(boolean z) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.huawei.hms.maps.internal.IHuaweiMapDelegate");
            // The flag travels as an int, 1 for true and 0 for false.
            obtain.writeInt(z ? 1 : 0);
            this.remote.transact(15, obtain, obtain2, 0);
            obtain2.readException();
            // The reply int becomes the result: a reply of 0 returns false, while 1 or any other
            // non-zero value returns true.
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setMaxZoomPreference(float f) throws RemoteException {
        // The float is boxed into a one-element Float array for code 17; setMinZoomPreference uses
        // code 16 with the same layout.
        RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 17, new Float[]{f});
    }

    @Override
    public final void setMinZoomPreference(float f) throws RemoteException {
        RemoteCaller.transactWithValues(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 16, new Float[]{f});
    }

    @Override
    public final void setCameraUpdate(CameraUpdateParam cameraUpdateParam) throws RemoteException {
        RemoteCaller.transactWithParcelable(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 34, cameraUpdateParam);
    }

    @Override
    public final void setMapCallback(IOnMapClickListener iOnMapLoadedCallback) throws RemoteException {
        // As in initialize, asBinder is called on the callback without a null check, so it must be
        // non-null.
        RemoteCaller.transactWithBinder(iOnMapLoadedCallback.asBinder(), this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 65);
    }

    @Override
    public final IUiSettingsDelegate getIndoorDelegate() throws RemoteException {
        // Fetches a binder under code 22 and runs the same null, local and proxy steps, here
        // against the UI-settings descriptor.
        IBinder orNull = RemoteCaller.transactForBinder(this.remote, "com.huawei.hms.maps.internal.IHuaweiMapDelegate", 22);
        int i = IUiSettingsDelegate.Stub.DEFAULT_CODE;
        if (orNull == null) {
            return null;
        }
        IInterface queryLocalInterface = orNull.queryLocalInterface("com.huawei.hms.maps.internal.IUiSettingsDelegate");
        if (queryLocalInterface != null && (queryLocalInterface instanceof IUiSettingsDelegate)) {
            return (IUiSettingsDelegate) queryLocalInterface;
        }
        return new IUiSettingsDelegate.Stub.Proxy(orNull);
    }
}
