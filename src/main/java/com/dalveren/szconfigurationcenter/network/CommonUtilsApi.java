package com.dalveren.szconfigurationcenter.network;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sz.mmsendpointcommon.env.CountryInfo;
import com.dalveren.sz.mmsendpointcommon.env.Env;

/** What the configuration center and the upload SDK read about the app, the user and the env. */
public final class CommonUtilsApi {
    private CommonUtilsApi() {
    }

    /** The signed-in user's id from the env's user info; -1 (or less) when unknown. */
    public static long getUid() {
        return Env.userInfo.getUid2();
    }

    /** The host's app info, or null while the SDK has no host modules. */
    public static AppInfo getAppInfo() {
        SdkModule module = ShopeeSdk.sdkModule;
        if (module == null || module.applicationModule == null) {
            return null;
        }
        return module.applicationModule.getApplicationInfo();
    }

    /**
     * The folder of the downloaded config under files/sszcdn: one per environment and country, so
     * switching either never reads another's config.
     */
    public static String getConfigDirName() {
        CountryInfo info = Env.countryInfo;
        return info.envStr + "_" + info.countryStr;
    }
}
