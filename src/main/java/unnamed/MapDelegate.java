/*
 * Declares the calls a client makes on a map object that sits behind a binder, so every method can
 * fail with RemoteException when a transaction does not go through. Methods that create shapes and
 * overlays take a model options object and return a further delegate interface, and that delegate
 * becomes the handle for the created item. Event hooks take listener interfaces that the remote
 * side calls back through. Camera changes are expressed as CameraUpdateParam values, either
 * applied at once or animated with a CameraCallback. Extending IInterface means each
 * implementation must expose its binder through asBinder.
 */
package unnamed;

import android.os.IInterface;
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

/**
 * This is a contract only. Any call, even a plain getter such as getMapType, may cross a process
 * boundary, so callers must handle RemoteException everywhere.
 */
public interface MapDelegate extends IInterface {
    /**
     * Takes a float zoom floor. Its counterpart is setMaxZoomPreference, and the values are read
     * through the separate getMinZoomLevel and getMaxZoomLevel getters.
     */
    void setMinZoomPreference(float minZoom) throws RemoteException;

    void setMapCallback(IOnMapClickListener mapCallback) throws RemoteException;

    void setCompassEnabled(boolean display) throws RemoteException;

    /**
     * Unlike the void toggles, this call returns a boolean, so the caller gets an answer back from
     * the remote side. isMyLocationEnabled reads the state separately.
     */
    boolean setMyLocationEnabled(boolean enabled) throws RemoteException;

    CameraPosition getCameraPosition() throws RemoteException;

    void setTrafficEnabled(boolean display) throws RemoteException;

    IBitmapDescriptorDelegate getProjection() throws RemoteException;

    /**
     * Each add method sends one options object and returns a new delegate for the created item.
     * Later edits such as setPoints or remove go through that returned delegate, not through this
     * interface.
     */
    PolylineDelegate addPolyline(PolylineOptions options) throws RemoteException;

    void setMapLanguage(String language) throws RemoteException;

    void setLatLngBoundsRestriction(LatLngBounds bound) throws RemoteException;

    void setIndoorEnabled(boolean display) throws RemoteException;

    void setOnMapLongClickListener(CircleClickListener listener2) throws RemoteException;

    void setBuildingsEnabled(boolean display) throws RemoteException;

    MarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

    void setOnMarkerDragListener(OnMarkerClickListener listener2) throws RemoteException;

    void setOnMapClickListener(OnMyLocationButtonClickListener listener) throws RemoteException;

    void setMapStyleUrl(String url) throws RemoteException;

    CircleDelegate addCircle(CircleOptions options) throws RemoteException;

    void setOnMarkerClickListener(IOnCameraMoveListener listener) throws RemoteException;

    void setOnCameraChangeListener(CameraChangeListener listener) throws RemoteException;

    void setInfoWindowAdapter(IOnMapClickListener listener2) throws RemoteException;

    /**
     * Takes the same CameraUpdateParam as moveCamera and setCameraUpdate, plus a CameraCallback.
     * animateCameraWithDuration adds an int duration between the two.
     */
    void animateCamera(CameraUpdateParam cameraUpdate, CameraCallback callBack) throws RemoteException;

    void setOnMyLocationChangeListener(IOnMarkerDragListener listener2) throws RemoteException;

    TileOverlayDelegate addTileOverlay(TileOverlayOptions options) throws RemoteException;

    /**
     * The four ints are positional in left, top, right, bottom order. Swapping two of them pads
     * the wrong edges.
     */
    void setPadding(int left, int top, int right, int bottom) throws RemoteException;

    IPolygonDelegate addPolygon(PolygonOptions options) throws RemoteException;

    void setOnCameraMoveStartedListener(CameraMoveStartedListener listener) throws RemoteException;

    void setOnMyLocationButtonClickListener(IOnPoiClickListener listener2) throws RemoteException;

    void setOnCameraMoveListener(OnMarkerClickListener listener) throws RemoteException;

    GroundOverlayDelegate addGroundOverlay(GroundOverlayOptions options) throws RemoteException;

    void setOnCameraMoveCanceledListener(CameraMoveCanceledListener listener) throws RemoteException;

    IndoorBuildingDelegate getUiSettings() throws RemoteException;

    void setAllGesturesEnabled(boolean display) throws RemoteException;

    void setMapType(int mapType) throws RemoteException;

    float getMaxZoomLevel() throws RemoteException;

    void setOnMapClickCallback(IOnCameraChangeListener listener2) throws RemoteException;

    /**
     * Takes a callback together with an IObjectWrapper, the same wrapper type that
     * PolylineDelegate passes through getWrapper and setWrapper.
     */
    void initialize(IOnMapClickListener callback, IObjectWrapper iObj) throws RemoteException;

    float getMinZoomLevel() throws RemoteException;

    /**
     * Returns a boolean result from the remote side, unlike the string-based setMapStyleUrl and
     * setMapCustomId, which return nothing.
     */
    boolean setMapStyle(MapStyleOptions options) throws RemoteException;

    void setMapCustomId(String id) throws RemoteException;

    boolean isIndoorEnabled() throws RemoteException;

    int getMapType() throws RemoteException;

    boolean isTrafficEnabled() throws RemoteException;

    void setOnMapDoubleClickListener(IOnMapDragListener listener2) throws RemoteException;

    boolean isMyLocationEnabled() throws RemoteException;

    void setOnPolylineClickListener(PolylineClickListener listener) throws RemoteException;

    void clear() throws RemoteException;

    void setOnCameraIdleListener(CameraIdleListener listener) throws RemoteException;

    void setOnCircleClickListener(CircleClickListener listener) throws RemoteException;

    void setOnMyLocationClickListener(IOnMarkerInfoWindowListener listener2) throws RemoteException;

    void setOnPoiClickListener(PoiClickListener listener) throws RemoteException;

    IProjectionDelegate getInfoWindowHelper() throws RemoteException;

    /**
     * onResume and onDestroy take no arguments and return nothing. They forward host lifecycle
     * moments to the remote map.
     */
    void onResume() throws RemoteException;

    void onDestroy() throws RemoteException;

    void setOnPolygonClickListener(PolygonClickListener listener) throws RemoteException;

    void setOnInfoWindowLongClickListener(IOnCameraIdleListener listener2) throws RemoteException;

    void setOnMapLongClickCallback(GroundOverlayClickListener listener) throws RemoteException;

    void animateCameraWithDuration(CameraUpdateParam cameraUpdate, int duration, CameraCallback callback) throws RemoteException;

    void setOnInfoWindowClickListener(OnMyLocationClickListener listener) throws RemoteException;

    void moveCamera(CameraUpdateParam cameraUpdate) throws RemoteException;

    boolean isBuildingsEnabled() throws RemoteException;

    boolean isAllGesturesEnabled() throws RemoteException;

    void setMaxZoomPreference(float maxZoom) throws RemoteException;

    void setCameraUpdate(CameraUpdateParam cameraUpdate) throws RemoteException;

    IUiSettingsDelegate getIndoorDelegate() throws RemoteException;
}
