package unnamed;

import android.os.IInterface;

/** Listener the map delegate registers under code 45. The map delegate only sends its binder. */
public interface IOnCameraMoveListener extends IInterface {
}
