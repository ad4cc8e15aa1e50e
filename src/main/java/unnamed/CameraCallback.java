package unnamed;

import android.os.IInterface;

/** Callback of a camera animation (animateCamera), told when it ends or is cancelled. The map delegate only sends its binder. */
public interface CameraCallback extends IInterface {
}
