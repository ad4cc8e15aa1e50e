package unnamed;

import android.os.IInterface;

/** Listener of ground overlay clicks, registered under code 48. The map delegate only sends its binder. */
public interface GroundOverlayClickListener extends IInterface {
}
