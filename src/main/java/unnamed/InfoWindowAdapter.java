package unnamed;

import android.os.IInterface;

/** Adapter that gives a marker's info window its views. The marker delegate only sends its binder. */
public interface InfoWindowAdapter extends IInterface {
}
