package unnamed;

import android.os.IInterface;

/** Listener of map drags, registered under code 50. The map delegate only sends its binder. */
public interface IOnMapDragListener extends IInterface {
}
