/*
 * Defines a handle to a tile overlay held by another process, together with a proxy that forwards
 * each call over a stored binder. Apart from asBinder, each proxy method passes the binder, the
 * tile overlay descriptor and a fixed transaction code to a RemoteCaller helper. Setters send
 * their value, and getters return the decoded result. Visibility, z-index, fade-in and
 * transparency each have a setter and a getter on separate codes, while clearTileCache, remove and
 * getTileCacheSize act on the overlay as a whole.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface TileOverlayDelegate extends IInterface {
    void setZIndex(float zIndex) throws RemoteException;

    void setVisible(boolean display) throws RemoteException;

    void clearTileCache() throws RemoteException;

    void setFadeIn(boolean isFadeIn) throws RemoteException;

    boolean isVisible() throws RemoteException;

    String getId() throws RemoteException;

    float getZIndex() throws RemoteException;

    boolean isFadeIn() throws RemoteException;

    void remove() throws RemoteException;

    int getTileCacheSize() throws RemoteException;

    boolean equalsRemote(TileOverlayDelegate overlayDelegate) throws RemoteException;

    float getTransparency() throws RemoteException;

    void setTransparency(float transparency) throws RemoteException;

    abstract class TileOverlayDelegateStub extends Binder implements TileOverlayDelegate {
        public static final int DEFAULT_CODE = 0;

        public static final class TileOverlayDelegateProxy implements TileOverlayDelegate {
            /**
             * Every call from this proxy targets this binder. It is public and mutable, so
             * replacing it retargets all later calls.
             */
            public IBinder binder;

            public TileOverlayDelegateProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final void setZIndex(float zIndex) throws RemoteException {
                // The float is boxed into a one-element array and sent under code 9. getZIndex
                // reads it back under code 5.
                RemoteCaller.transactWithValues(this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate",
                        9, new Float[]{zIndex});
            }

            @Override
            public final void setVisible(boolean display) throws RemoteException {
                // The flag is passed first and the binder second. Visibility is set under code 10
                // and read by isVisible under code 2.
                RemoteCaller.transactWithBoolean(display, this.binder,
                        "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 10);
            }

            @Override
            public final void clearTileCache() throws RemoteException {
                // Code 1 sends no arguments and reads no value. getTileCacheSize reports the cache
                // separately under code 13.
                RemoteCaller.transact(this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 1);
            }

            @Override
            public final void setFadeIn(boolean isFadeIn) throws RemoteException {
                // Fade-in is written under code 8 and read back by isFadeIn under code 6.
                RemoteCaller.transactWithBoolean(isFadeIn, this.binder,
                        "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 8);
            }

            @Override
            public final IBinder asBinder() {
                // Returns the remote binder, not the proxy itself, so handing this delegate to
                // another call passes along the remote object.
                return this.binder;
            }

            @Override
            public final boolean isVisible() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 2);
            }

            @Override
            public final String getId() throws RemoteException {
                return RemoteCaller.transactForString(this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 3);
            }

            @Override
            public final float getZIndex() throws RemoteException {
                return RemoteCaller.transactForFloat(this.binder,
                        "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 5);
            }

            @Override
            public final boolean isFadeIn() throws RemoteException {
                return RemoteCaller.transactForBoolean(this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 6);
            }

            @Override
            public final void remove() throws RemoteException {
                // Code 7 takes no arguments and returns nothing.
                RemoteCaller.transact(this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 7);
            }

            @Override
            public final int getTileCacheSize() throws RemoteException {
                return RemoteCaller.transactForInt(this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 13);
            }

            @Override
            public final boolean equalsRemote(TileOverlayDelegate obj) throws RemoteException {
                // Proxies are plain wrappers around a binder, so equality with another overlay is
                // asked of the remote side under code 12.
                return RemoteCaller.transactWithInterfaceForBoolean(obj, this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 12);
            }

            @Override
            public final float getTransparency() throws RemoteException {
                // Transparency is read under code 4, and setTransparency sends it as a one-element
                // Float array under code 11.
                return RemoteCaller.transactForFloat(this.binder,
                        "com.huawei.hms.maps.model.internal.ITileOverlayDelegate", 4);
            }

            @Override
            public final void setTransparency(float transparency) throws RemoteException {
                RemoteCaller.transactWithValues(this.binder, "com.huawei.hms.maps.model.internal.ITileOverlayDelegate",
                        11, new Float[]{transparency});
            }
        }
    }
}
