/*
 * Binds the identity service by an explicit package and class name and marks the request with an
 * interface token before the shared transaction. It counts as available as soon as the package
 * manager returns info for the target package. A missing package throws, is logged and yields
 * false.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;

/**
 * 通过指定component组件名称来绑定服务
 */
public class ComponentIdentityProvider extends BaseIdentityProvider {

    public ComponentIdentityProvider(final Context context) {
        super(context);
    }

    public static void printStackTraceSafely(final Throwable ignored) {
    }

    @Override
    public Intent createBindIntent() {
        final Intent intent = new Intent();
        intent.setClassName(StringCodec.decryptHex("14181B590F031F5B1312011F14101F12061205011F1410", "wwvwuvvuw"),
                StringCodec.decryptHex("141A1B5B0D001C581212031F16121C11051305031F16125B3113001E16131C13261004001E1613", "wuvuwuuvv"));
        return intent;
    }

    @Override
    public Parcel createRequestParcel() {
        // The token goes into the still-empty base parcel, so it leads the request, and no further
        // arguments follow it.
        final Parcel page = super.createRequestParcel();
        page.writeInterfaceToken(StringCodec.decryptHex("1619185B0F031F591310001C16101F12041207001C1610583F3312031F16101C123F1903100413141613", "uvuuuvvww"));
        return page;
    }

    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                final PackageManager packageManager = context.getPackageManager();
                final PackageInfo info = packageManager.getPackageInfo(StringCodec.decryptHex("16181B580F001F5B1210011F15101C12061307011F1510", "uwvvuuvuv"), 0);
                // Installation alone decides availability here; unlike the action-based provider,
                // no service query is made.
                return info != null;
            }
        } catch (final Throwable ignored) {
            SdkLogger.logWarnStack(ignored);
            printStackTraceSafely(ignored);
        }
        return false;
    }
}
