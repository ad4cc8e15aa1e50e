/*
 * Drives one identity request: it checks availability, binds the service, waits for the binder
 * handed over through a one-slot queue, sends a single transaction and reads back a string, then
 * unbinds. Subclasses change only the bind intent, the request parcel contents and the
 * availability check, while the transaction code, reply parcel and callback reporting stay here.
 * Failures reach onFailure with mayRetry false only when the provider is unavailable. A null
 * callback or context returns without any report.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.identity.provider.IdentityCallback;
import com.dalveren.shpssdk.identity.provider.IdentityProvider;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 绑定远程服务，并通过 Binder 调用读取设备标识
 */
public class BaseIdentityProvider implements IdentityProvider {
    /**
     * Subclasses read it in their availability checks and package lookups; when null,
     * requestIdentity returns at once and the shown isAvailable overrides return false.
     */
    public Context context;

    public BaseIdentityProvider(final Context context) {
        this.context = context;
    }

    public Intent createBindIntent() {
        return new Intent();
    }

    public Parcel obtainParcel() {
        return Parcel.obtain();
    }

    /**
     * Used as the transaction code; none of the shown subclasses override it, so each request here
     * is sent as transaction code 1.
     */
    public int getProtocolVersion() {
        return IBinder.FIRST_CALL_TRANSACTION;
    }

    public Parcel createRequestParcel() {
        return Parcel.obtain();
    }

    @Override
    public boolean isAvailable() {
        // This default makes requests through a plain BaseIdentityProvider end with
        // onFailure(false, null).
        return false;
    }

    @Override
    public void requestIdentity(final IdentityCallback callback) {
        if (callback == null || context == null) {
            return;
        }
        if (!isAvailable()) {
            callback.onFailure(false, null);
            return;
        }

        final IdentityServiceConnection connection = new IdentityServiceConnection();
        try {
            // 绑定远程服务
            if (!context.bindService(createBindIntent(), connection, Context.BIND_AUTO_CREATE)) {
                callback.onFailure(true, StringCodec.decryptHex("151E19125511141E1A", "wwwvuwuwv"));
                return;
            }

            try {
                // 调用远程服务获取结果
                final RemoteIdentityProxy remoteInterface = new RemoteIdentityProxy(connection.awaitBinder(), createRequestParcel(), obtainParcel(), getProtocolVersion());
                final String openId = remoteInterface.getIdentity();

                // Null and empty replies are both reported as retryable failures rather than as
                // success.
                if (TextUtils.isEmpty(openId)) {
                    callback.onFailure(true, StringCodec.decryptHex("121B05020F", "wvuvvuwuv"));
                } else {
                    callback.onSuccess(openId);
                }
            } finally {
                // Runs whether the transaction succeeds, returns nothing or throws, so the binding
                // is released before any exception reaches the outer catch.
                context.unbindService(connection);
            }
        } catch (Throwable t) {
            // Covers interruption while waiting, remote exceptions and runtime failures alike; the
            // reason passed on is the exception's toString text.
            callback.onFailure(true, t.toString());
        }
    }


    /**
     * Its private constructor means only BaseIdentityProvider creates these, one per request.
     */
    public static final class IdentityServiceConnection implements ServiceConnection {
        // binder 只允许取一次
        public boolean taken = false;

        // 把 onServiceConnected 收到的 binder 交给等待的线程
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

        private IdentityServiceConnection() {
        }

        @Override
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            try {
                // If interrupted, the binder is dropped and the waiting thread times out.
                binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName name) {
        }

        /**
         * A second call throws IllegalStateException. The first call blocks until a binder is
         * queued, for at most 10 seconds; after that it returns null, and the transaction on the
         * null binder fails, which requestIdentity reports as a retryable failure.
         */
        public IBinder awaitBinder() throws InterruptedException {
            // 无法保证原子性
            if (taken) {
                throw new IllegalStateException();
            }
            taken = true;
            return binderQueue.poll(10, TimeUnit.SECONDS);
        }
    }

    public static final class RemoteIdentityProxy implements IInterface {
        private final IBinder binder;

        private final Parcel data;

        private final Parcel reply;

        private final int code;

        public RemoteIdentityProxy(final IBinder remote, final Parcel request, final Parcel output, final int protocol) {
            binder = remote;
            data = request;
            reply = output;
            code = protocol;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        /**
         * Returns null without a transaction if either parcel is null. Otherwise it makes a
         * synchronous call (flags 0), rethrows any exception the service wrote at the head of the
         * reply, then reads one string. Both parcels are recycled on every path.
         */
        public String getIdentity() throws RemoteException {
            if (data == null || reply == null) {
                return null;
            }
            try {
                binder.transact(code, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
