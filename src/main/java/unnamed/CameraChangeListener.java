package unnamed;

import android.os.IInterface;

/** Listener of camera changes, registered under code 52. The map delegate only sends its binder. */
public interface CameraChangeListener extends IInterface {
}
