package unnamed;

import android.os.IInterface;

/** Listener of a cancelled camera move, registered under code 49. The map delegate only sends its binder. */
public interface CameraMoveCanceledListener extends IInterface {
}
