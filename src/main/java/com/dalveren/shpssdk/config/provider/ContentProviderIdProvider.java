/*
 * Reads a device identifier by acquiring a ContentProviderClient for a fixed URI and calling its
 * call method. The id is accepted only when an integer in the returned bundle equals 0 and the id
 * string is non-empty. When either the callback or the context is null, nothing is reported;
 * otherwise the callback is invoked once. The client is released in finally, through close on API
 * 24 and above and release below that.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.identity.provider.IdentityCallback;

/**
 * 通过 ContentProviderClient 调用获取设备标识
 */
public class ContentProviderIdProvider extends BaseIdentityProvider {
    public ContentProviderIdProvider(Context context) {
        super(context);
    }

    @Override
    public void requestIdentity(IdentityCallback callback) {
        if (callback == null || context == null) {
            return;
        }
        // Below API 29 the method fails before any IPC. Only this unsupported case passes false as
        // the first argument; every later failure passes true.
        if (!isAvailable()) {
            callback.onFailure(false, null);
            return;
        }
        ContentProviderClient client = null;
        try {
            Uri uri = Uri.parse(StringCodec.decryptHex("14181B011218034D5958141B5B1903151E17591E111019021E030F581E111019021E030F", "wwuuwvwwv"));
            client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client == null) {
                callback.onFailure(true, StringCodec.decryptHex("131A05020E", "vwuvwvuwu"));
                return;
            }
            BaseBundle bundle = client.call(StringCodec.decryptHex("10100138373C33", "wuuwvuwvv"), null, null);
            // The default of -1 makes a missing key count as failure, so only an explicit 0 lets
            // the id be read.
            if (bundle != null && bundle.getInt(StringCodec.decryptHex("161A1112", "uuuwwwwwv"), -1) == 0) {
                String oaid = bundle.getString(StringCodec.decryptHex("1E12", "wvuvvvvuv"));
                if (!TextUtils.isEmpty(oaid)) {
                    callback.onSuccess(oaid);
                    return;
                }
            }
            // Reached when the bundle is null, the status is not 0, or the id is empty.
            callback.onFailure(true, StringCodec.decryptHex("131A05020E", "vwuvwvuwu"));
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
            callback.onFailure(true, th.toString());
        } finally {
            try {
                if (client != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } catch (Throwable ignore) {
                // ignore
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
