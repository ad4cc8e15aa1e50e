package unnamed;

import android.os.IInterface;

/** Listener the map delegate registers under code 42. The map delegate only sends its binder. */
public interface IOnMarkerDragListener extends IInterface {
}
