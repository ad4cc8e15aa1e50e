// Stand-in for Huawei AGConnect's services config (not served): the values of the app's
// agconnect-services.json asset, looked up by a slash path such as "client/api_key".
package com.huawei.agconnect.config;

import android.content.Context;

import com.huawei.agconnect.config.impl.e;

public abstract class a_2 {
    private static a_2 instance;

    public static synchronized a_2 b(Context context) {
        if (instance == null) {
            instance = new e(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public abstract String getString(String path);
}
