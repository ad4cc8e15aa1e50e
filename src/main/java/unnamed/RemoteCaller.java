package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.PatternItem;

import java.util.List;

/**
 * Parcel helpers of the map delegates' proxies: each call writes the interface token and its
 * arguments, transacts synchronously under the given code, rethrows a remote exception and reads
 * the result. Booleans travel as ints; a parcelable goes as a presence int (1 then its fields, or 0).
 */
public final class RemoteCaller {
    private static final String MAP_DELEGATE = "com.huawei.hms.maps.internal.IHuaweiMapDelegate";
    private static final String CREATOR = "com.huawei.hms.maps.internal.ICreator";

    private RemoteCaller() {
    }

    /** One call: token, the arguments written by {@code args}, transact, then the reply. */
    private interface Writer {
        void write(Parcel data);
    }

    private interface Reader<T> {
        T read(Parcel reply);
    }

    private static <T> T call(IBinder remote, String descriptor, int code, Writer args, Reader<T> result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            if (args != null) {
                args.write(data);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return result != null ? result.read(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private static void writeParcelable(Parcel data, Parcelable value, int flags) {
        if (value != null) {
            data.writeInt(1);
            value.writeToParcel(data, flags);
        } else {
            data.writeInt(0);
        }
    }

    public static void transact(IBinder remote, String descriptor, int code) throws RemoteException {
        call(remote, descriptor, code, null, null);
    }

    public static float transactForFloat(IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, null, Parcel::readFloat);
    }

    public static boolean transactForBoolean(IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, null, reply -> reply.readInt() != 0);
    }

    public static int transactForInt(IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, null, Parcel::readInt);
    }

    public static String transactForString(IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, null, Parcel::readString);
    }

    public static IBinder transactForBinder(IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, null, Parcel::readStrongBinder);
    }

    public static LatLng transactForLatLng(IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, null, reply -> reply.readInt() != 0 ? LatLng.CREATOR.createFromParcel(reply) : null);
    }

    public static List<PatternItem> transactForPatterns(IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, null, reply -> reply.createTypedArrayList(PatternItem.CREATOR));
    }

    public static List<LatLng> transactForPoints(IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, null, reply -> reply.createTypedArrayList(LatLng.CREATOR));
    }

    public static void transactWithBoolean(boolean value, IBinder remote, String descriptor, int code) throws RemoteException {
        call(remote, descriptor, code, data -> data.writeInt(value ? 1 : 0), null);
    }

    public static void transactWithString(String value, IBinder remote, String descriptor, int code) throws RemoteException {
        call(remote, descriptor, code, data -> data.writeString(value), null);
    }

    /** Sends one binder (a listener, or a wrapper's binder); null goes as a null binder. */
    public static void transactWithBinder(IBinder binder, IBinder remote, String descriptor, int code) throws RemoteException {
        call(remote, descriptor, code, data -> data.writeStrongBinder(binder), null);
    }

    public static void transactWithBinder(IBinder remote, String descriptor, int code, IBinder binder) throws RemoteException {
        transactWithBinder(binder, remote, descriptor, code);
    }

    public static void transactWithBinders(IBinder remote, String descriptor, int code, IBinder... binders) throws RemoteException {
        call(remote, descriptor, code, data -> {
            for (IBinder binder : binders) {
                data.writeStrongBinder(binder);
            }
        }, null);
    }

    /** Writes each value in order by its type: Integer as int, Float as float, Double as double. */
    public static void transactWithValues(IBinder remote, String descriptor, int code, Number[] values) throws RemoteException {
        call(remote, descriptor, code, data -> {
            for (Number value : values) {
                if (value instanceof Integer) {
                    data.writeInt(value.intValue());
                } else if (value instanceof Float) {
                    data.writeFloat(value.floatValue());
                } else {
                    data.writeDouble(value.doubleValue());
                }
            }
        }, null);
    }

    public static void transactWithParcelable(IBinder remote, String descriptor, int code, Parcelable... values) throws RemoteException {
        call(remote, descriptor, code, data -> {
            for (Parcelable value : values) {
                writeParcelable(data, value, 0);
            }
        }, null);
    }

    public static void transactWithPatterns(List<PatternItem> pattern, IBinder remote, String descriptor, int code) throws RemoteException {
        call(remote, descriptor, code, data -> data.writeTypedList(pattern), null);
    }

    public static void transactWithPoints(List<LatLng> points, IBinder remote, String descriptor, int code) throws RemoteException {
        call(remote, descriptor, code, data -> data.writeTypedList(points), null);
    }

    /** Sends the other object's binder; the remote side answers whether it is the same object. */
    public static boolean transactWithInterfaceForBoolean(IInterface other, IBinder remote, String descriptor, int code) throws RemoteException {
        return call(remote, descriptor, code, data -> data.writeStrongBinder(other != null ? other.asBinder() : null), reply -> reply.readInt() != 0);
    }

    /** A map delegate call that sends one parcelable (an options object) and gets a binder back. */
    public static IBinder transactParcelableForBinder(IBinder remote, int code, Parcelable value) throws RemoteException {
        return call(remote, MAP_DELEGATE, code, data -> writeParcelable(data, value, 0), Parcel::readStrongBinder);
    }

    public static Integer transactParcelableForInt(IBinder remote, String descriptor, int code, int flags, Parcelable value) throws RemoteException {
        return call(remote, descriptor, code, data -> writeParcelable(data, value, flags), Parcel::readInt);
    }

    public static Double queryDouble(IBinder remote, String descriptor, int code, int flags, Parcelable... values) throws RemoteException {
        return call(remote, descriptor, code, data -> {
            for (Parcelable value : values) {
                writeParcelable(data, value, flags);
            }
        }, Parcel::readDouble);
    }

    /** A creator call: sends the context wrapper's binder and gets the created delegate's binder. */
    public static IBinder createDelegate(IBinder remote, int code, IBinder wrapper) throws RemoteException {
        return call(remote, CREATOR, code, data -> data.writeStrongBinder(wrapper), Parcel::readStrongBinder);
    }

    public static IBinder createDelegateWithOptions(IBinder remote, int code, IBinder wrapper, Parcelable options) throws RemoteException {
        return call(remote, CREATOR, code, data -> {
            data.writeStrongBinder(wrapper);
            writeParcelable(data, options, 0);
        }, Parcel::readStrongBinder);
    }
}
