package unnamed;

import android.os.IInterface;

/** Listener of a marker's info window, registered under code 46. The map delegate only sends its binder. */
public interface IOnMarkerInfoWindowListener extends IInterface {
}
