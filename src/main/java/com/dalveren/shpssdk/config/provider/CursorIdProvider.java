/*
 * Obtains a device identifier by querying a content provider URI and reading one named column from
 * the first row. readStringColumn turns the cursor into a string or null, and requestIdentity maps
 * that to onSuccess or onFailure. The cursor is closed in finally on every path. Availability
 * means the provider authority resolves through PackageManager.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.net.report.IoUtils;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.identity.provider.IdentityCallback;

/**
 * 通过 ContentResolver 查询获取设备标识
 */
public class CursorIdProvider extends BaseIdentityProvider {
    public CursorIdProvider(Context context) {
        super(context);
    }

    private String readStringColumn(Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        // The result of moveToFirst is not checked. On an empty cursor the position stays before
        // the first row, so getString throws if the column exists, and the catch in
        // requestIdentity reports that as a failure.
        cursor.moveToFirst();
        String id = null;
        int index = cursor.getColumnIndex(StringCodec.decryptHex("03161B0210", "uwwwuuuwv"));
        // getColumnIndex returns -1 when the column is absent, and the method then returns null.
        if (index >= 0) {
            id = cursor.getString(index);
        }
        return id;
    }

    @Override
    public void requestIdentity(IdentityCallback callback) {
        if (callback == null || context == null) {
            return;
        }
        if (!isAvailable()) {
            callback.onFailure(false, null);
            return;
        }
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(StringCodec.decryptHex("151818011318014C5859141918581B101F0D035910190F1B1058180612181C1205111D58", "vwvuvvuvw"));
            // A one-element array is passed as the selection arguments together with a null
            // selection. Projection and sort order are also null.
            cursor = context.getContentResolver().query(uri, null, null, new String[] {
                    StringCodec.decryptHex("1A171E13", "uvwwwvwvu")
            }, null);
            String id = readStringColumn(cursor);
            if (TextUtils.isEmpty(id)) {
                callback.onFailure(true, StringCodec.decryptHex("101A07010E", "uwwuwuvww"));
            } else {
                callback.onSuccess(id);
            }
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
            callback.onFailure(true, th.toString());
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    @Override
    public boolean isAvailable() {
        try {
            PackageManager manager = context.getPackageManager();
            if (manager != null) {
                if (manager.resolveContentProvider(StringCodec.decryptHex("16181A5818131F0C025B111B0F181358190710191E1206121D", "uwwvuvvvw"), 0) != null) {
                    return true;
                }
            }
        } catch (Throwable th) {
            SdkLogger.logWarnStack(th);
        }
        return false;
    }
}
