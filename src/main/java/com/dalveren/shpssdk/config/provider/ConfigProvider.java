/*
 * Reads an identifier string from a content provider and reports it through an IdentityCallback,
 * but only when a system property holds an expected value. requestIdentity first asks isAvailable,
 * which reads the property by reflection through getSystemProperty, and queries the provider only
 * if that passes. Every outcome after the null checks ends in exactly one callback: onSuccess with
 * a non-empty value, or onFailure, whose first argument is false only when the property check
 * fails.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.identity.provider.IdentityCallback;
import com.dalveren.shpssdk.net.report.IoUtils;

/**
 * 通过 ContentProvider 读取标识，仅在系统属性开启时可用
 */
public class ConfigProvider extends BaseIdentityProvider {

    public ConfigProvider(Context context) {
        super(context);
    }

    @Override
    public void requestIdentity(IdentityCallback callback) {
        // With a null callback or context the method returns without calling anything, so nothing
        // is reported.
        if (callback == null || context == null) {
            return;
        }
        if (!isAvailable()) {
            // The false flag is used only here, separating "feature not enabled" from a failed
            // attempt, which always passes true.
            callback.onFailure(false, null);
            return;
        }
        Cursor cursor = null;
        try {
            String configKey = StringCodec.decryptHex("151A19031018014D5A5916181A5B001C011A58031A045B3F11270719031E1310045A3E11131B031E131F10053C125A38363C32", "vuwwuvuwu");
            Uri uri = Uri.parse(configKey);
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor or an empty result is reported through onFailure, so a caller
            // waiting on the callback always gets an answer.
            if (cursor != null && cursor.moveToNext()) {
                // getColumnIndex returns -1 for an absent column, and getString(-1) then throws,
                // which the catch below turns into onFailure(true, message).
                int columnIndex = cursor.getColumnIndex(StringCodec.decryptHex("01141B0212", "wuwwwwvvw"));
                String configEventId = cursor.getString(columnIndex);
                if (TextUtils.isEmpty(configEventId)) {
                    callback.onFailure(true, StringCodec.decryptHex("131807010C", "vuwuuuvww"));
                } else {
                    callback.onSuccess(configEventId);
                }
            } else {
                callback.onFailure(true, null);
            }
        } catch (Throwable ec) {
            SdkLogger.logWarnStack(ec);
            logStackTrace(ec);
            callback.onFailure(true, ec.toString());
        } finally {
            // The cursor is closed on success, on empty results and after exceptions alike.
            IoUtils.closeQuietly(cursor);
        }
    }

    // 堆栈输出被有意屏蔽
    public static void logStackTrace(Throwable t) {
    }

    @Override
    public boolean isAvailable() {
        // The second argument is the fallback value returned when the property is unset or the
        // reflective lookup fails.
        String prop = getSystemProperty(StringCodec.decryptHex("061207061E06035B050F045B1C131019011F101E10071E1159060306071A07031013", "vwuuwuwuv"), StringCodec.decryptHex("46", "vvwvwvvwu"));
        return TextUtils.equals(prop, StringCodec.decryptHex("47", "vwuvvwwwu"));
    }

    private String getSystemProperty(String key, String defValue) {
        try {
            Class<?> sysProps = Class.forName(StringCodec.decryptHex("16181205191F135B1A0458250E05021218250519061204021E1006", "wvvwvvwuu"));
            // The looked-up method is static, so the receiver passed to invoke is ignored; any
            // reflection failure falls through to return defValue.
            return (String) sysProps.getMethod(StringCodec.decryptHex("121302", "uvvuwuvvw"), String.class, String.class).invoke(sysProps, key, defValue);
        } catch (Throwable e) {
            SdkLogger.logWarnStack(e);
            logStackTrace(e);
        }
        return defValue;
    }
}
