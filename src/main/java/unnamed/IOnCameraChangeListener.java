package unnamed;

import android.os.IInterface;

/** Listener the map delegate registers under code 38. The map delegate only sends its binder. */
public interface IOnCameraChangeListener extends IInterface {
}
