package com.dalveren.intercomprotocol;

import android.content.Context;
import android.location.Location;
import android.widget.FrameLayout;

/**
 * The map view a map module ("HmsModule") hands out through the module registry: the picker adds
 * it to its layout and drives it through these calls.
 */
public abstract class MapModuleView extends FrameLayout {

    public MapModuleView(Context context) {
        super(context);
    }

    /** Told where the camera came to rest after the user moved the map. */
    public interface CameraIdleListener {
        void onCameraIdle(double latitude, double longitude);
    }

    /** Starts the map engine. */
    public abstract void initMap();

    /** True once the map has been released; it takes no more calls then. */
    public abstract boolean isReleased();

    /** Shows the device's own location on the map. */
    public abstract void setOnLocationChanged(Location location);

    /** Moves the camera to the chosen location. */
    public abstract void moveCamera();

    /** Marks the chosen location. */
    public abstract void addMarker();

    /** Redraws the map. */
    public abstract void refresh();

    public abstract void setCameraIdleListener(CameraIdleListener listener);
}
