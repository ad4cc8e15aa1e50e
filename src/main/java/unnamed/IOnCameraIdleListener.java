package unnamed;

import android.os.IInterface;

/** Listener the map delegate registers under code 40. The map delegate only sends its binder. */
public interface IOnCameraIdleListener extends IInterface {
}
