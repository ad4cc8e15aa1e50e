package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/** Calls every map shape delegate (circle, polyline) answers; each goes over Binder. */
public interface BaseDelegate extends IInterface {
    void remove() throws RemoteException;

    String getId() throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    float getZIndex() throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    boolean isVisible() throws RemoteException;

    void setClickable(boolean clickable) throws RemoteException;

    boolean isClickable() throws RemoteException;

    int getColor() throws RemoteException;
}
