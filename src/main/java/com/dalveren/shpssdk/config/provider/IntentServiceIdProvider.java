/*
 * Starts a service with one intent first, and hands off to super.requestIdentity only when
 * startService returns a component. The bind intent, interface token and protocol version 3 are
 * overrides of the base provider. Both intents carry this app's package name as an extra, and the
 * start intent also sets a boolean extra to true. Availability depends only on whether one package
 * is installed.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;
import com.dalveren.shpssdk.identity.provider.IdentityCallback;

/**
 * 先启动指定服务，成功后再获取设备标识
 */
public class IntentServiceIdProvider extends BaseIdentityProvider {
    public IntentServiceIdProvider(Context context) {
        super(context);
    }

    private boolean tryStartService() {
        try {
            Intent intent = new Intent();
            intent.setClassName(StringCodec.decryptHex("141918581B111C125B1A0514", "wvuvvuuvu"), StringCodec.decryptHex("16181A591A131C135918041659041207011E1612593A04163E1B241005011E1412", "uwwwwwuww"));
            intent.setAction(StringCodec.decryptHex("14191A58150218581A0417591714031F191959050317050358051205001E1512", "wvwvwwvvw"));
            intent.putExtra(StringCodec.decryptHex("151A1A59170019581A051459071407161B59061E1019141812", "vuwwuuwvw"), context.getPackageName());
            intent.putExtra(StringCodec.decryptHex("151A1B581400195B1A0514580617071618590400181F18061201", "vuvvvuwuw"), true);
            // startService returns null when no matching service exists. That case, and any thrown
            // exception such as a SecurityException or a background-start restriction, gives
            // false.
            return context.startService(intent) != null;
        } catch (Throwable throwable) {
            SdkLogger.logWarnStack(throwable);
        }
        return false;
    }

    @Override
    public Intent createBindIntent() {
        Intent intent = new Intent();
        intent.setClassName(StringCodec.decryptHex("151A1A5818111C11581B0616", "vuwvuuuuv"), StringCodec.decryptHex("1619185B18131C115B1805145B061207031C16135B3806163C11261004031C1612", "uvuuuwuuu"));
        intent.setAction(StringCodec.decryptHex("151A1B5B15001958180514581414011E191B58171F1B13011858061307001C1410", "vuvuwuwvu"));
        intent.putExtra(StringCodec.decryptHex("15181859140019591B05165B071707161A58061C1219171812", "vwuwvuwwv"), context.getPackageName());
        return intent;
    }

    @Override
    public void requestIdentity(IdentityCallback callback) {
        // If the service cannot be started, the method returns without invoking the callback at
        // all, whereas the other providers report onFailure.
        if (tryStartService()) {
            super.requestIdentity(callback);
        }
    }

    @Override
    public int getProtocolVersion() {
        return 3;
    }

    @Override
    public Parcel createRequestParcel() {
        Parcel data = super.createRequestParcel();
        data.writeInterfaceToken(StringCodec.decryptHex("151A18591403195B191F175B3A05173E113C1801100510171410", "vuuwvvwuu"));
        return data;
    }

    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                // A null context skips the lookup. A missing package is logged and returns false.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(StringCodec.decryptHex("14181B5B1B131C11581A0417", "wwvuvwuuv"), 0);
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
