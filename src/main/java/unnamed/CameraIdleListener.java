package unnamed;

import android.os.IInterface;

/** Listener of the camera coming to rest, registered under code 39. The map delegate only sends its binder. */
public interface CameraIdleListener extends IInterface {
}
