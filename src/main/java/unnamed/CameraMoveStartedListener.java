package unnamed;

import android.os.IInterface;

/** Listener of the start of a camera move, registered under code 37. The map delegate only sends its binder. */
public interface CameraMoveStartedListener extends IInterface {
}
