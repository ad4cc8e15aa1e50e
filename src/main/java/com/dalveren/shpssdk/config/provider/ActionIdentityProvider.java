/*
 * Binds the identity service by action plus target package rather than by class name, and marks
 * each request with an interface token. It reports itself available only when the target package
 * is installed and the package manager resolves at least one service for an action-and-package
 * intent. Any failure during that check is logged and treated as unavailable.
 */
package com.dalveren.shpssdk.config.provider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Parcel;

import com.dalveren.shpssdk.codec.StringCodec;
import com.dalveren.shpssdk.device.SdkLogger;

import java.util.List;

/**
 * 此种是通过显示设置intent的action来进行绑定服务
 */
public final class ActionIdentityProvider extends BaseIdentityProvider {
    public ActionIdentityProvider(final Context context) {
        super(context);
    }

    @Override
    public Intent createBindIntent() {
        final Intent intent = new Intent(StringCodec.decryptHex("151A18580318121E05581A0513181313011F15105B392632383E32252A263324213F3433", "vuuvvwvwv"));
        intent.setPackage(StringCodec.decryptHex("161A1A581F021700121C5B1F011E13", "uuwvwwvww"));
        return intent;
    }

    @Override
    public Parcel createRequestParcel() {
        // The base parcel is freshly obtained and empty, so the token is the first thing written
        // and leads the request the remote side reads.
        final Parcel input = super.createRequestParcel();
        input.writeInterfaceToken(StringCodec.decryptHex("161A1B580218111E065B1A0613191310011C161058171E1319593A0510183212011C14103C111318031E131E1007261304011E1612", "uuvvwwuwu"));
        return input;
    }

    @Override
    public boolean isAvailable() {
        try {
            if (context != null) {
                final PackageManager pm = context.getPackageManager();
                // Throws when the package is absent; the catch below turns that into false.
                pm.getPackageInfo(StringCodec.decryptHex("15181A5B1F031601131F591F021E12", "vwwuwvwvv"), 0);

                final Intent intent = new Intent(StringCodec.decryptHex("141A1A59001A131E05591A07121B1112011F141059382530393E32242A243227233E3433", "wuwwuuwwv"));
                intent.setPackage(StringCodec.decryptHex("16181A5B1E021401121C591F021F13", "uwwuvwuvw"));
                final List<ResolveInfo> services = pm.queryIntentServices(intent, 0);
                // A resolvable service is required, not just the installed package, so a package
                // without a matching service still reports false.
                return !services.isEmpty();
            }
        } catch (final Throwable ignored) {
            SdkLogger.logWarnStack(ignored);
        }
        return false;
    }
}
