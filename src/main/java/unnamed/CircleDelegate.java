/*
 * Binder contract for a circle drawn on a map, covering center, radius, colors, stroke, z-index,
 * tag and identity checks. Stub.asInterface turns an IBinder into a CircleDelegate: it returns the
 * local object when one is registered and otherwise a Proxy. Each Proxy method sends one
 * transaction with a fixed code under the circle descriptor. Most go through RemoteCaller helpers,
 * while setRadius and getRadius build their parcels by hand. The codes used, literal or named, run
 * from 1 to 24 with none repeated, and they must match the numbering the remote implementation
 * dispatches on.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.PatternItem;

import java.util.List;

public interface CircleDelegate extends BaseDelegate {
    LatLng getCenter() throws RemoteException;

    int getFillColor() throws RemoteException;

    double getRadius() throws RemoteException;

    int getStrokeColor() throws RemoteException;

    List<PatternItem> getStrokePattern() throws RemoteException;

    float getStrokeWidth() throws RemoteException;

    /** Check whether current circle is same as {@code circle} circle. */
    boolean isSameAs(CircleDelegate circle) throws RemoteException;

    void setCenter( LatLng center) throws RemoteException;

    void setFillColor(int color) throws RemoteException;

    void setRadius(double width) throws RemoteException;

    void setStrokeColor(int color) throws RemoteException;

    void setStrokePattern(List<PatternItem> pattern) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    void setStrokeWidth(float width) throws RemoteException;

    void setTag(IObjectWrapper tag) throws RemoteException;

    IObjectWrapper getTag() throws RemoteException;

    public abstract static class Stub extends Binder implements CircleDelegate {
        /**
         * A null binder yields null; this check must come before queryLocalInterface, which would
         * otherwise be called on null.
         */
        public static CircleDelegate asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // This yields an object only when one was attached under the same descriptor in this
            // process, in which case calls skip parceling entirely.
            IInterface iInterface =
                    iBinder.queryLocalInterface("com.huawei.hms.maps.model.internal.ICircleDelegate");
            if (iInterface != null && iInterface instanceof CircleDelegate) {
                return (CircleDelegate) iInterface;
            }
            // Any other binder is wrapped, so each call is marshalled into a transaction.
            return new Proxy(iBinder);
        }

        /**
         * Client-side implementation that holds the remote binder and turns each method into one
         * transaction. Each transaction passes the circle descriptor, so the receiving side's
         * interface check succeeds.
         */
        public static final class Proxy implements CircleDelegate {
            /**
             * Target of every transaction; asBinder hands it back, so passing this proxy into
             * another Binder call sends the underlying remote object.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void remove() throws RemoteException {
                // remove, getId, setVisible, isVisible, setClickable, isClickable, getZIndex and
                // getColor are not declared in CircleDelegate, so they come from its parent
                // contract.
                RemoteCaller.transact(this.remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 13);
            }

            @Override
            public final String getId() throws RemoteException {
                return RemoteCaller.transactForString(this.remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 3);
            }

            @Override
            public final void setCenter(LatLng latLng) throws RemoteException {
                // The LatLng goes through the helper for parcelable arguments, under code 14.
                RemoteCaller.transactWithParcelable(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 14, latLng);
            }

            @Override
            public final LatLng getCenter() throws RemoteException {
                return RemoteCaller.transactForLatLng(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 1);
            }

            @Override
            public final void setRadius(double value) throws RemoteException {
                // The data and reply parcels come from Parcel's pool. They are returned to it in
                // the finally block even if transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The order is part of the protocol: interface token first, then the radius as
                    // a double, read back by the remote side in that order.
                    obtain.writeInterfaceToken("com.huawei.hms.maps.model.internal.ICircleDelegate");
                    obtain.writeDouble(value);
                    // Flag 0 makes this a two-way call that waits until the remote side has
                    // written its reply.
                    remote.transact(Stub.TRANSACTION_setRadius, obtain, obtain2, 0);
                    // Rethrows an exception that the remote side recorded in the reply.
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final double getRadius() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.huawei.hms.maps.model.internal.ICircleDelegate");
                    remote.transact(Stub.TRANSACTION_getRadius, obtain, obtain2, 0);
                    obtain2.readException();
                    // Read only after readException, because the reply starts with the exception
                    // header and the double follows it.
                    double dValue = obtain2.readDouble();
                    return dValue;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public final void setStrokeWidth(float value) throws RemoteException {
                // The float is boxed into a one-element array for the generic values helper.
                // setStrokeColor, setFillColor and setZIndex send their values the same way.
                RemoteCaller.transactWithValues(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_setStrokeWidth, new Float[]{value});
            }

            @Override
            public final float getStrokeWidth() throws RemoteException {
                return RemoteCaller.transactForFloat(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_getStrokeWidth);
            }

            @Override
            public final void setStrokeColor(int value) throws RemoteException {
                RemoteCaller.transactWithValues(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_setStrokeColor, new Integer[]{value});
            }

            @Override
            public final int getStrokeColor() throws RemoteException {
                return RemoteCaller.transactForInt(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_getStrokeColor);
            }

            @Override
            public final List<PatternItem> getStrokePattern() throws RemoteException {
                return RemoteCaller.transactForPatterns(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 6);
            }

            @Override
            public final void setFillColor(int value) throws RemoteException {
                RemoteCaller.transactWithValues(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_setFillColor, new Integer[]{value});
            }

            @Override
            public final int getFillColor() throws RemoteException {
                return RemoteCaller.transactForInt(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 2);
            }

            @Override
            public final void setZIndex(float value) throws RemoteException {
                RemoteCaller.transactWithValues(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_setZIndex, new Float[]{value});
            }

            @Override
            public final float getZIndex() throws RemoteException {
                return RemoteCaller.transactForFloat(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 9);
            }

            @Override
            public final void setVisible(boolean value) throws RemoteException {
                RemoteCaller.transactWithBoolean(value, remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_setVisible);
            }

            @Override
            public final boolean isVisible() throws RemoteException {
                return RemoteCaller.transactForBoolean(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 11);
            }

            @Override
            public final void setStrokePattern(List<PatternItem> pattern) throws RemoteException {
                // Here the pattern list comes first in the helper's arguments, just as the flag
                // does in transactWithBoolean for setVisible and setClickable.
                RemoteCaller.transactWithPatterns(pattern, remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_setStrokePattern);
            }

            @Override
            public final void setClickable(boolean value) throws RemoteException {
                RemoteCaller.transactWithBoolean(value, remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_setClickable);
            }

            @Override
            public final boolean isClickable() throws RemoteException {
                return RemoteCaller.transactForBoolean(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 12);
            }

            @Override
            public final boolean isSameAs(CircleDelegate iCircleDelegate) throws RemoteException {
                // Sends the other circle as an interface argument and returns the boolean from the
                // reply.
                return RemoteCaller.transactWithInterfaceForBoolean(iCircleDelegate, remote,
                        "com.huawei.hms.maps.model.internal.ICircleDelegate", Stub.TRANSACTION_isSameAs);
            }

            @Override
            public final int getColor() throws RemoteException {
                return RemoteCaller.transactForInt(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate", 10);
            }

            @Override
            public final void setTag(IObjectWrapper iObjectWrapper) throws RemoteException {
                // A null wrapper is sent as a null binder instead of being dereferenced, so a null
                // tag can be passed.
                IBinder binder = null;
                if (iObjectWrapper != null) {
                    binder = iObjectWrapper.asBinder();
                }
                RemoteCaller.transactWithBinder(remote, "com.huawei.hms.maps.model.internal.ICircleDelegate",
                        Stub.TRANSACTION_setTag, binder);
            }

            @Override
            public final IObjectWrapper getTag() throws RemoteException {
                // The returned binder is wrapped back into an IObjectWrapper through its Stub,
                // which mirrors the asBinder step in setTag.
                return IObjectWrapper.Stub.asInterface(RemoteCaller.transactForBinder(this.remote,
                        "com.huawei.hms.maps.model.internal.ICircleDelegate", 8));
            }
        }

        /**
         * Named transaction codes used by Proxy. Together with the literal codes in the other
         * methods, they use each number from 1 through 24 exactly once.
         */
        static final int TRANSACTION_getRadius = 4;

        static final int TRANSACTION_getStrokeColor = 5;

        static final int TRANSACTION_getStrokeWidth = 7;

        static final int TRANSACTION_isSameAs = 24;

        static final int TRANSACTION_setClickable = 15;

        static final int TRANSACTION_setFillColor = 16;

        static final int TRANSACTION_setRadius = 17;

        static final int TRANSACTION_setStrokeColor = 18;

        static final int TRANSACTION_setStrokePattern = 19;

        static final int TRANSACTION_setStrokeWidth = 20;

        static final int TRANSACTION_setTag = 21;

        static final int TRANSACTION_setVisible = 22;

        static final int TRANSACTION_setZIndex = 23;
    }
}
