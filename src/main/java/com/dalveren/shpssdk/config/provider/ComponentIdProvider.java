/*
 * Targets an identity service through an explicit package and class name with no action, and adds
 * an interface token to the request parcel. Availability is judged only by whether one package is
 * installed. Unlike the action-based provider, it does not override the protocol version.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;

/**
 * 通过指定组件的 Intent 获取设备标识
 */
public class ComponentIdProvider extends BaseIdentityProvider {
    public ComponentIdProvider(Context context) {
        super(context);
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        // Package and class names are decoded from StringCodec on every call, and each call
        // returns a fresh Intent.
        intent.setClassName(StringCodec.decryptHex("15181A5806161B0503181059171B1304191F12591313031E15131F12041204031E1513", "vwwvuwvvv"), StringCodec.decryptHex("1619185B06161806021B115B141B13071A1E11581110031E16101E11051007031E1610593113031C16123C11241004031C1612", "uvuuuwuuw"));
        return intent;
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringCodec.decryptHex("1419185B051618060319115B141813071A1F13581110001E16101F13051007001E1610583E3210031F14103C12241307031F1410", "wvuuvwuuv"));
        return data;
    }

    @Override
    public boolean isAvailable() {
        try {
            // A null context returns false without a lookup. A missing package or a failed lookup
            // is logged through SdkLogger and also gives false.
            if (context != null) {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringCodec.decryptHex("151A1A5805141B040018125917181104181C125B1313001C15121C12061204001C1512", "vuwvvuvwu"), 0);
                if (packageInfo != null) {
                    return true;
                }
            }
        } catch (Throwable throwable) {
            SdkLogger.logWarnStack(throwable);
        }
        return false;
    }
}
