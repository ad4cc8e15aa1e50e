/*
 * Lets one process ask another for a map tile by x, y and zoom. The stub side decodes a code-1
 * transaction, calls the local getTile and writes the tile back, while the proxy side writes the
 * same three ints and reads the reply. asInterface returns the local object directly when the
 * binder lives in this process, so no parceling happens in that case.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.maps.model.Tile;

public interface TileProviderDelegate extends IInterface {
    Tile getTile(int x, int y, int zoom) throws RemoteException;

    public abstract class TileProviderDelegateStub extends Binder implements TileProviderDelegate {
        public TileProviderDelegateStub() {
            attachInterface(this, "com.huawei.hms.maps.model.internal.ITileProviderDelegate");
        }

        public static TileProviderDelegate asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A match only occurs for an object in this process that attached this descriptor, as
            // the stub constructor does. The instanceof check confirms the type before the cast.
            IInterface queryLocalInterface = binder.queryLocalInterface("com.huawei.hms.maps.model.internal.ITileProviderDelegate");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof TileProviderDelegate)) {
                return new TileProviderDelegateProxy(binder);
            }
            return (TileProviderDelegate) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.huawei.hms.maps.model.internal.ITileProviderDelegate");
                return true;
            }
            data.enforceInterface("com.huawei.hms.maps.model.internal.ITileProviderDelegate");
            // Java evaluates arguments left to right, so the ints are read as x, y, zoom in the
            // order the proxy wrote them. For example, a request for x=3, y=5, zoom=4 arrives as
            // 3, 5, 4.
            Tile tile = getTile(data.readInt(), data.readInt(), data.readInt());
            reply.writeNoException();
            // A null tile is allowed. The reply then carries 0 in place of a tile, and the proxy
            // turns that back into null.
            if (tile != null) {
                reply.writeInt(1);
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, which marks the tile as being written
                // as a call result.
                tile.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }

        public static final class TileProviderDelegateProxy implements TileProviderDelegate {
            public IBinder binder;

            public TileProviderDelegateProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public final Tile getTile(int x, int y, int zoom) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.maps.model.internal.ITileProviderDelegate");
                    obtain.writeInt(x);
                    obtain.writeInt(y);
                    obtain.writeInt(zoom);
                    // Flags 0 make the call synchronous, so the reply is complete before
                    // readException runs.
                    this.binder.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    // The int written by the stub decides the result: 0 returns null, and anything
                    // else means a Tile follows and is built with Tile.CREATOR.
                    return obtain2.readInt() != 0 ? Tile.CREATOR.createFromParcel(obtain2) : null;
                } finally {
                    // Recycling happens in finally, so both pooled parcels are returned even when
                    // transact or readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.binder;
            }
        }
    }
}
