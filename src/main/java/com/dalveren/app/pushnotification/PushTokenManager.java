/*
 * Picks a push platform label, gets a token from the matching source and uploads it. When b1.h()
 * is true and allowGcm is set, the Firebase token is read now or, if FirebaseHelper has not
 * finished, later by a PushTokenUploader. Otherwise, when g.C() is true, the token comes from the
 * HmsModule provider in ModuleRegistry. sendTokenToServer stores a non-empty token and sends it
 * with one of two requests depending on login state.
 */
package com.dalveren.app.pushnotification;

import android.text.TextUtils;

import com.google.android.play.core.assetpacks.b1;
import com.google.firebase.iid.FirebaseInstanceId;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.network.request.SetPushTokenRequest;
import com.dalveren.app.network.request.login.RegisterDeviceRequest;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;
import com.dalveren.app.util.DeviceUtil;
import com.dalveren.app.util.firebase.FirebaseHelper;
import com.dalveren.intercom.ModuleProvider;
import com.dalveren.intercom.ModuleRegistry;
import com.dalveren.intercom.error.ModuleNotFoundException;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public final class PushTokenManager {

    public static void registerPushToken(boolean allowGcm, final UserInfo userInfo, final DataStore store) {
        // Uses the same conditions as the branches below, so the label matches the token source;
        // for example allowGcm false with g.C() true gives "android_hms" and the module branch.
        String platform = getPushPlatform(allowGcm);
        if (b1.h() && allowGcm) {
            if (!FirebaseHelper.isFinished()) {
                FirebaseHelper.whenFinished(new PushTokenUploader(userInfo, store, platform));
            } else {
                sendTokenToServer(FirebaseInstanceId.getInstance().getToken(), store, platform);
            }
        } else if (androidx.appcompat.g.C()) {
            String hmsToken;
            try {
                ShopeeApplication.getInstance();
                ModuleRegistry registry = ModuleRegistry.INSTANCE;
                ModuleProvider provider;
                // Loading and lookup share the registry lock; a missing provider throws
                // ModuleNotFoundException, which is caught below.
                synchronized (registry) {
                    registry.loadModule("HmsModule");
                    provider = (ModuleProvider) ModuleRegistry.modules.get("HmsModule");
                    if (provider == null) {
                        throw new ModuleNotFoundException();
                    }
                }
                hmsToken = (String) provider.invoke();
            } catch (Throwable e) {
                AppLogger.logException(e);
                // Any failure leaves an empty token, which sendTokenToServer then ignores.
                hmsToken = "";
            }
            sendTokenToServer(hmsToken, store, platform);
        }
    }

    public static String getPushPlatform(boolean allowGcm) {
        if (b1.h() && allowGcm) {
            return "android_gcm";
        } else if (androidx.appcompat.g.C()) {
            return "android_hms";
        } else {
            return "android";
        }
    }

    public static void sendTokenToServer(String token, final DataStore store, String machineCode) {
        // A null or empty token returns at once, storing and sending nothing.
        if (!TextUtils.isEmpty(token)) {
            // Stored before any request is sent, whatever the login state.
            store.setPnToken(token);
            store.setPushPlatform(machineCode);
            if (SppAuthManager.getInstance().isLoggedIn()) {
                SetPushTokenRequest request = new SetPushTokenRequest();
                request.deviceId = store.getDeviceId();
                request.language = store.getLanguage();
                request.deviceFingerprint = store.getDeviceFingerprint();
                request.userAgent = DeviceUtil.getInstance().getUserAgent();
                request.fingerprintTempered = store.isFingerprintTempered();
                request.fingerprintBeforeTemper = store.getFingerprintBeforeTemper();
                request.pnToken = token;
                request.machineCode = machineCode;
                request.send();
            } else {
                // When not logged in, only the device id, the token passed through okio.e.f, and
                // the label are sent.
                RegisterDeviceRequest request = new RegisterDeviceRequest();
                request.deviceId = store.getDeviceId();
                request.pnToken = okio.e.f(token);
                request.machineCode = machineCode;
                request.send();
            }
        }
    }
}
