/*
 * Location picker view backed by an HMS map module loaded at runtime, with a centre address label
 * and a single-choice list of addresses. A location comes from tracker fixes, from camera stops or
 * from a user pick. Each of these replaces or updates the shared locationInfo and starts
 * AddressDetailsQueryRunner on a background executor. The runner tries the platform geocoder
 * first, falls back to AddressResolver, and posts UI updates to the main thread. onDestroy
 * detaches the tracker listener and clears map, label and location, which the callbacks and
 * runners check before use.
 */
package com.dalveren.app.ui.maps;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renreren.login.ui.activity.ActionClickListener2;
import com.renreren.login.ui.activity.ClickDispatcher2;
import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.android.appkit.thread.BackgroundExecutor;
import com.ixtefen.android.appkit.tools.ScreenUtils;
import com.ixtefen.location.LocationService.AddressResolver;
import com.ixtefen.location.LocationService.LocationInfo;
import com.ixtefen.location.LocationService.LocationServiceCallback;
import com.ixtefen.location.LocationService.LocationTracker;
import com.ixtefen.location.LocationService.result.LocationItem;
import com.ixtefen.reactpush.v5.migrate.MultiTaskRunnable;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.network.NetworkUtils;
import com.dalveren.dalnezo.common.util.MainThreadHandler;
import com.dalveren.intercom.ModuleProvider;
import com.dalveren.intercom.ModuleRegistry;
import com.dalveren.intercom.error.ModuleNotFoundException;
import com.dalveren.intercomprotocol.MapModuleView;
import com.dalveren.monitor.trace.TraceLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HmsMapLocationSelectView extends BaseMapLocationView {
    public static final int DEFAULT_FLAG = 0;
    public ProgressBar progressBar;
    public MapModuleView mapView;
    public TextView addressLabel;
    public AddressAdapter addressAdapter;
    public ListView addressListView;
    public LocationInfo locationInfo;
    /**
     * Raw list holding the rows shown by addressAdapter; the row click listener reads entries as
     * String and the adapter reads them as CharSequence.
     */
    public ArrayList addressList = new ArrayList();
    /**
     * Registered with the shared LocationTracker once permission is granted and removed again in
     * onDestroy.
     */
    public LocationServiceCallback locationListener =
            new LocationServiceCallback() {
                @Override
                public void onError(int err) {
                    AppLogger.warn("error code %d", err);
                    int errMsg;
                    // Codes 4097 to 4100 and 4102 share one message; every other code, 4101
                    // included, gets the internal-error message.
                    switch (err) {
                        case 4097:
                        case 4098:
                        case 4099:
                        case 4100:
                        case 4102:
                            errMsg = R.string.sp_location_other_error_hms;
                            break;
                        default:
                            errMsg = R.string.sp_location_internal_error;
                            break;
                    }
                    ToastManager.INSTANCE.show(androidx.appcompat.g.S(errMsg), null);
                    progressBar.setVisibility(GONE);
                    // An empty location info lets later camera stops fill in coordinates and an
                    // address, since the idle listener ignores stops while locationInfo is null.
                    if (locationInfo == null) {
                        locationInfo = new LocationInfo();
                    }
                }

                @Override
                public void onGetNiceLocation(Location location) {
                    // Fixes are dropped once onDestroy has cleared mapView or the map module
                    // reports itself released.
                    if (mapView!=null) {
                        if (!mapView.isReleased()) {
                            mapView.setOnLocationChanged(location);
                            // After a user pick, fixes are still passed to the map but no longer
                            // replace the selection.
                            if (!userSelectedLocation) {
                                // Argument order matters here: moveToLocation takes longitude
                                // first, then latitude.
                                moveToLocation((float) location.getLongitude(), (float) location.getLatitude());
                                if (HmsMapLocationSelectView.this.locationInfo != null) {
                                    mapView.moveCamera();
                                }
                            }
                        }
                    }
                }
            };

    public HmsMapLocationSelectView(Context context) {
        super(context);
        // These lookups rely on super having already inflated the layout from getLayoutId.
        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(VISIBLE);
        findViewById(R.id.location_close_window).setOnClickListener(new ClickDispatcher2(this, 4));
        findViewById(R.id.send_location).setOnClickListener(new ActionClickListener2(this, 1));
        addressLabel = findViewById(R.id.address_label);
        addressAdapter = new AddressAdapter();
        addressListView = findViewById(R.id.list_address_result);
        // Single choice mode keeps at most one address row checked at a time.
        addressListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addressListView.setAdapter(addressAdapter);
        // Picking a row overwrites only the address of the current location info; its coordinates
        // stay as they are.
        addressListView.setOnItemClickListener(
                (parent, view, position, id) -> {
                    ((CheckedTextView) view).setChecked(true);
                    if (locationInfo != null) {
                        locationInfo.address = (String) addressList.get(position);
                    }
                });

        // Any failure while loading the map module is logged and the view stays without a map,
        // leaving mapView null for the callbacks that check it.
        try {
            FrameLayout frameLayout = findViewById(R.id.location_frame_layout);
            getContext();
            ModuleRegistry registry = ModuleRegistry.INSTANCE;
            ModuleProvider provider;
            // The registry is locked while the module is loaded and looked up, so both steps see
            // the same registry state.
            synchronized (registry) {
                registry.loadModule("HmsModule");
                provider = (ModuleProvider) ModuleRegistry.modules.get("HmsModule");
                // A missing module throws here and lands in the catch below before anything is
                // added to the layout.
                if (provider == null) {
                    throw new ModuleNotFoundException();
                }
            }
            mapView = (MapModuleView) provider.invoke();
            // Index 0 puts the map beneath the frame's other children, so overlays stay on top.
            frameLayout.addView(mapView, 0);
            new HmsMapInitCallback(this);
            mapView.initMap();
        } catch (Throwable e) {
            AppLogger.error(e);
        }
    }

    /**
     * Both flags are cleared on the shared tracker singleton before the listener is added, which
     * affects every other user of that tracker.
     */
    public static void registerLocationListener(HmsMapLocationSelectView that) {
        LocationTracker.getInstance().useCachedLocation = false;
        LocationTracker.getInstance().useLastKnownLocation = false;
        LocationTracker.getInstance().addListener(that.locationListener);
    }

    /**
     * Besides the toast, an empty location info is created if none exists, as onError also does.
     */
    public static void showLocationError(HmsMapLocationSelectView that) {
        ToastManager.INSTANCE.show(
                androidx.appcompat.g.S(R.string.sp_location_other_error_hms), null);
        if (that.locationInfo == null) {
            that.locationInfo = new LocationInfo();
        }
    }

    /**
     * Static access to the private geocoder lookup, used by AddressDetailsQueryRunner.
     */
    public static String fetchGeocoderAddress(HmsMapLocationSelectView that) {
        return that.getLocationFromGeoCoder();
    }

    /**
     * Static access to the private camera listener setup, used by HmsMapInitCallback once the map
     * is ready.
     */
    public static void bindCameraIdleListener(HmsMapLocationSelectView that, MapModuleView mapModule) {
        that.setOnCameraIdleListener(mapModule);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.hms_location_selection_view;
    }

    @Override
    public final void checkNetworkConnection() {
        // Only shows a warning; nothing is blocked while offline.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastManager.INSTANCE.show("Please check the network connection.", null);
        }
    }

    @Override
    public final void onAddressChanged(
            float latitude, float longitude, String address, String address_lang) {
        if (TextUtils.isEmpty(address_lang)) {
            androidx.appcompat.g.S(R.string.sp_shop_location);
        }
        // Precondition: the map module loaded in the constructor, as mapView is used here without
        // a null check.
        mapView.addMarker();
        mapView.refresh();
        findViewById(R.id.center_panel).setVisibility(GONE);
    }

    @Override
    public final void onLocationSelected(float latitude, float longitude) {
        // Unlike tracker fixes, a user pick sets userSelectedLocation, which stops later fixes
        // from moving the selection.
        userSelectedLocation = true;
        moveToLocation(longitude, latitude);
    }

    /**
     * Always creates a new LocationInfo rather than editing the current one, so runners still
     * working on an older object fail the identity check and leave the label alone. Example: a fix
     * starts runner A, then a user pick starts runner B; if A finishes last, locationInfo is
     * already B's object, so A's address is not shown.
     */
    public final void moveToLocation(float longitude, float latitude) {
        locationInfo = new LocationInfo();
        locationInfo.longitude = longitude;
        locationInfo.latitude = latitude;
        progressBar.setVisibility(VISIBLE);
        BackgroundExecutor.INSTANCE.execute(new AddressDetailsQueryRunner(locationInfo));
    }

    /**
     * Resolves an address for one LocationInfo off the main thread and writes the result into that
     * object.
     */
    public class AddressDetailsQueryRunner implements Runnable {
        private LocationInfo mLocationInfo;

        public AddressDetailsQueryRunner(LocationInfo locationInfo) {
            this.mLocationInfo = locationInfo;
        }

        @Override
        public void run() {
            // One flag guards both begin and end, including the early return below, so spans pair
            // up only on the main looper.
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.begin("run",
                        "com/dalveren/app/ui/maps/HmsMapLocationSelectView$AddressDetailsQueryRunner", "runnable");
            }
            // This checks the view's current locationInfo, not mLocationInfo; after onDestroy it
            // is null and the lookup is skipped.
            if (locationInfo == null) {
                if (onMainThread) {
                    TraceLogger.end("run",
                            "com/dalveren/app/ui/maps/HmsMapLocationSelectView$AddressDetailsQueryRunner", "runnable");
                }
                return;
            }

            // The geocoder result comes first; an empty string, which is also returned for no
            // location, no geocoder or an IOException, sends the lookup to AddressResolver.
            mLocationInfo.address = fetchGeocoderAddress(HmsMapLocationSelectView.this);
            if (TextUtils.isEmpty(mLocationInfo.address)) {
                // The raw cast requires resolve to return an ArrayList, or it throws
                // ClassCastException.
                ArrayList<LocationItem> rawAddressList = (ArrayList) AddressResolver.resolve(mLocationInfo);
                // Lists longer than 10 are cut to the first 10 entries; subList's end index
                // is exclusive. A list of exactly 10 is kept whole.
                List<LocationItem> subList =
                        rawAddressList.size() > 10 ? rawAddressList.subList(0, 10) : rawAddressList;
                if (addressList != null) {
                    MainThreadHandler.getInstance()
                            .post(
                                    new MultiTaskRunnable(HmsMapLocationSelectView.this, subList, 3));
                }

                // Only the first entry of the full resolver list can become the address; an empty
                // list or an empty first address keeps the empty geocoder result.
                String addressFromGoogle = rawAddressList.isEmpty() ? null : rawAddressList.get(0).address;
                if (!TextUtils.isEmpty(addressFromGoogle)) {
                    mLocationInfo.address = addressFromGoogle;
                }
            }

            // The progress bar is hidden for every finished runner, but the label is set only
            // while this runner's object is still the current locationInfo.
            MainThreadHandler.getInstance().post(() -> {
                progressBar.setVisibility(GONE);
                if (locationInfo != null && locationInfo == mLocationInfo) {
                    addressLabel.setText(mLocationInfo.address);
                }
            });
            if (onMainThread) {
                TraceLogger.end("run",
                        "com/dalveren/app/ui/maps/HmsMapLocationSelectView$AddressDetailsQueryRunner", "runnable");
            }
        }
    }

    public static class HmsMapResponse {
        public static class Data {
            public static class Region {
                private double latitudeDelta;
                private double longitudeDelta;
                public double latitude;
                public double longitude;
            }

            public String streetName;
            public String streetNumber;
            public String locality;
            public String postalCode;
            public Region region;
            public String country;
            public String formattedAddress;
        }

        private int count = -1;
        public String data;
    }

    /**
     * Reverse-geocodes the current locationInfo in the default locale, asking for up to 10
     * matches.
     */
    private String getLocationFromGeoCoder() {
        LocationInfo info = locationInfo;
        if (info == null) {
            return "";
        }
        if (Geocoder.isPresent()) {
            Geocoder coder = new Geocoder(getContext(), Locale.getDefault());
            try {
                List<Address> addressList =
                        coder.getFromLocation(info.latitude, info.longitude, 10);
                StringBuilder sb = new StringBuilder();
                if (addressList != null && addressList.size() > 0) {
                    // The full match list is posted to the main thread; only the first match
                    // builds the returned string.
                    if (this.addressList != null) {
                        MainThreadHandler.getInstance()
                                .post(new androidx.core.content.res.g(this, addressList, 5));
                    }
                    Address address = addressList.get(0);

                    // Address lines are read from index 0 until getAddressLine returns null, each
                    // followed by a space.
                    for (int i = 0; address.getAddressLine(i) != null; ++i) {
                        sb.append(address.getAddressLine(i));
                        sb.append(" ");
                    }
                }
                // Commas followed by one space or by none both end up followed by exactly one
                // space. Example: "Main St,Springfield, 12345 " trims to "Main St,Springfield,
                // 12345", becomes "Main St,Springfield,12345", then "Main St, Springfield, 12345".
                return sb.toString().trim().replace(", ", ",").replace(",", ", ");
            } catch (IOException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Camera stops edit the current location info in place instead of replacing it. Runners from
     * earlier stops therefore still pass the identity check, and whichever finishes last sets the
     * label. Stops are ignored until some location info exists.
     */
    private void setOnCameraIdleListener(MapModuleView mapModule) {
        mapModule.setCameraIdleListener(
                new MapModuleView.CameraIdleListener() {
                    @Override
                    public void onCameraIdle(double latitude, double longitude) {
                        if (locationInfo == null) {
                            return;
                        }
                        locationInfo.latitude = (float) latitude;
                        locationInfo.longitude = (float) longitude;
                        // A lookup starts only while the label exists, so no runner is started
                        // after onDestroy has nulled it.
                        if (addressLabel != null) {
                            addressLabel.setText(androidx.appcompat.g.S(R.string.sp_label_loading));
                            BackgroundExecutor.INSTANCE.execute(new AddressDetailsQueryRunner(locationInfo));
                        }
                    }
                });
    }

    /**
     * Nothing is released on stop; the tracker listener stays attached until onDestroy.
     */
    @Override
    public final void onStopped() {
    }

    @Override
    public final void onDestroy() {
        // The listener is detached first; the fields nulled after it are the ones the callbacks
        // and runners check before touching the UI.
        LocationTracker.getInstance().removeListener(locationListener);
        mapView = null;
        addressLabel = null;
        locationInfo = null;
    }

    /**
     * Rows 0 and 2 use the shorter special style and every other row uses the item style, reported
     * as two view types so recycled views keep a matching style.
     */
    public class AddressAdapter extends BaseAdapter {
        private AddressAdapter() {
        }

        @Override
        public int getCount() {
            return addressList == null ? 0 : addressList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: positions 0 and 2 give type 0, while 1, 3, 4 and so on give type 1.
            return position != 0 && position != 2 ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CheckedTextView tv;
            // Styling is applied only when a row is first created; recycled views arrive with the
            // same view type, so their style already fits.
            if (convertView == null) {
                tv = new CheckedTextView(getContext());
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setCheckMarkDrawable(null);
                tv.setPadding(ScreenUtils.INSTANCE.dpToPx(20), 0, ScreenUtils.INSTANCE.dpToPx(10), 0);
                if (position != 0 && position != 2) {
                    tv.setMinHeight(ScreenUtils.INSTANCE.dpToPx(50));
                    tv.setTextAppearance(getContext(), R.style.whisper_text_light);
                    tv.setBackgroundResource(R.drawable.address_item_bg_style);
                } else {
                    tv.setMinHeight(ScreenUtils.INSTANCE.dpToPx(40));
                    tv.setTextAppearance(getContext(), R.style.location_special_text);
                    tv.setBackgroundResource(R.drawable.popmenu_item_bg_default);
                }
            } else {
                tv = (CheckedTextView) convertView;
            }

            // Every entry must be a CharSequence, or this cast throws.
            tv.setText((CharSequence) addressList.get(position));
            return tv;
        }
    }
}
