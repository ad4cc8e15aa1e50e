package com.dalveren.app.ui.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.ixtefen.location.LocationService.LocationInfo;
import com.dalveren.app.manager.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The Google Maps location picker. The map's centre is the picked point: each new point gets a
 * fresh LocationInfo whose address candidates come from the Geocoder on a background thread; the
 * first becomes its address and a tap on the list picks another. Until the user picks a point, the
 * device's last known position moves the map.
 */
public final class MapLocationHost extends BaseMapLocationView
        implements OnMapReadyCallback, GoogleMap.OnCameraIdleListener {
    private static final Executor GEOCODER = Executors.newSingleThreadExecutor();

    public LocationInfo locationInfo;
    public final List<String> addresses = new ArrayList<>();
    public ProgressBar progressBar;
    public TextView addressLabel;
    public ArrayAdapter<String> addressAdapter;
    public MapView mapView;
    public GoogleMap map;
    public String markerTitle;
    public String markerSnippet;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MapLocationHost(Context context) {
        super(context);
        progressBar = findViewById(R.id.progress);
        addressLabel = findViewById(R.id.address_label);
        findViewById(R.id.location_close_window).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.send_location).setOnClickListener(new SendLocationClickListener(this));
        findViewById(R.id.retry_locate).setOnClickListener(new RetryLocateClickListener(this));
        addressAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, addresses);
        ListView addressListView = findViewById(R.id.list_address_result);
        addressListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        addressListView.setAdapter(addressAdapter);
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
        // A map that cannot start (no Play services) leaves the address list usable.
        try {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
                return;
            }
            mapView = new MapView(context);
            FrameLayout frameLayout = findViewById(R.id.location_frame_layout);
            frameLayout.addView(mapView, 0);
            mapView.onCreate(null);
            mapView.getMapAsync(this);
        } catch (Throwable e) {
            AppLogger.error(e);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.map_location_selection_view;
    }

    /** Moves to the device's last known position unless the user has already picked a point. */
    public void retryLocate() {
        Location location = lastKnownLocation();
        if (location == null) {
            ToastManager.INSTANCE.show(R.string.sp_location_internal_error);
            if (locationInfo == null) {
                locationInfo = new LocationInfo();
            }
            return;
        }
        if (!userSelectedLocation) {
            moveToLocation((float) location.getLatitude(), (float) location.getLongitude());
        }
    }

    private Location lastKnownLocation() {
        Context context = getContext();
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    @Override
    public void onLocationSelected(float latitude, float longitude) {
        super.onLocationSelected(latitude, longitude);
        moveToLocation(latitude, longitude);
    }

    /** Replaces locationInfo with the new point and looks up its addresses off the main thread. */
    public void moveToLocation(float latitude, float longitude) {
        final LocationInfo info = new LocationInfo();
        info.latitude = latitude;
        info.longitude = longitude;
        locationInfo = info;
        progressBar.setVisibility(VISIBLE);
        moveCamera();
        GEOCODER.execute(() -> {
            List<String> found = geocode(info.latitude, info.longitude);
            mainHandler.post(() -> showAddresses(info, found));
        });
    }

    private List<String> geocode(float latitude, float longitude) {
        List<String> result = new ArrayList<>();
        if (!Geocoder.isPresent()) {
            return result;
        }
        try {
            List<Address> list = new Geocoder(getContext()).getFromLocation(latitude, longitude, 10);
            if (list != null) {
                for (Address address : list) {
                    StringBuilder line = new StringBuilder();
                    for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                        if (line.length() > 0) {
                            line.append(", ");
                        }
                        line.append(address.getAddressLine(i));
                    }
                    if (line.length() > 0) {
                        result.add(line.toString());
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return result;
    }

    /** Only the answer for the current point is shown; one for a replaced point is dropped. */
    public void showAddresses(LocationInfo info, List<String> found) {
        if (info != locationInfo) {
            return;
        }
        progressBar.setVisibility(GONE);
        addresses.clear();
        addresses.addAll(found);
        addressAdapter.notifyDataSetChanged();
        if (!found.isEmpty()) {
            info.address = found.get(0);
        }
        addressLabel.setText(info.address);
    }

    public void setMarker(String title, String snippet) {
        markerTitle = title;
        markerSnippet = snippet;
        moveCamera();
    }

    private void moveCamera() {
        if (map == null || locationInfo == null) {
            return;
        }
        LatLng target = new LatLng(locationInfo.latitude, locationInfo.longitude);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, 16f));
        if (markerTitle != null) {
            map.clear();
            map.addMarker(new MarkerOptions().position(target).title(markerTitle).snippet(markerSnippet));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraIdleListener(this);
        moveCamera();
    }

    /** A camera that comes to rest away from the current point means the user dragged the map. */
    @Override
    public void onCameraIdle() {
        LatLng target = map.getCameraPosition().target;
        LocationInfo info = locationInfo;
        if (info != null && Math.abs(info.latitude - target.latitude) < 1e-4
                && Math.abs(info.longitude - target.longitude) < 1e-4) {
            return;
        }
        onLocationSelected((float) target.latitude, (float) target.longitude);
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        locationInfo = null;
    }
}
