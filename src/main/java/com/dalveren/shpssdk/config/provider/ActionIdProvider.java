/*
 * Builds the request to an identity service by overriding the base provider's hooks: an intent
 * with both an action and an explicit component, an interface token written into the request
 * parcel, and protocol version 3. Availability depends only on whether one package is installed.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.StringCodec;

/**
 * 通过指定 Action 和组件的 Intent 获取设备标识
 */
public class ActionIdProvider extends BaseIdentityProvider {
    public ActionIdProvider(Context context) {
        super(context);
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        // The action, package and class names are stored encoded and are decoded through
        // StringCodec each time a new Intent is built.
        intent.setAction(StringCodec.decryptHex("161A18581704030458180614581714021E191B5B34353532252429313C31", "uuuvvwvwv"));
        intent.setComponent(new ComponentName(StringCodec.decryptHex("1418185917050004591A041459250305071B121A10190217070E333E33", "wwuwvvuww"), StringCodec.decryptHex("15181B5914050004581B041759260305071A131A13190117070E323F3358240006051B131B12180314040C333F32241305031F1612", "vwvwuvuwv")));
        return intent;
    }

    @Override
    public int getProtocolVersion() {
        return 3;
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringCodec.decryptHex("14181B5816050304581A041758240306071A121A13180317040E323E33583F331F12361F131B3F1803130411171412", "wwvvwvvwv"));
        return data;
    }

    @Override
    public boolean isAvailable() {
        try {
            // Flag 0 asks only for basic package info. A missing package, a null context or any
            // other throwable reaches the catch, so the method returns false.
            context.getPackageManager().getPackageInfo(StringCodec.decryptHex("141A185916040004581A061459240205071A121810190316070E323E31", "wuuwwwuwv"), 0);
            return true;
        } catch (Throwable th) {
            // 包不存在或查询失败时视为不可用
        }
        return false;
    }
}
