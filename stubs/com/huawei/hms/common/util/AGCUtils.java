// Stand-in for Huawei HMS base's AGCUtils (not served): the app id from the AGConnect config.
package com.huawei.hms.common.util;

import android.content.Context;

import com.huawei.agconnect.config.a_2;

public final class AGCUtils {
    private AGCUtils() {
    }

    public static String getAppId(Context context) {
        return a_2.b(context).getString("client/app_id");
    }
}
