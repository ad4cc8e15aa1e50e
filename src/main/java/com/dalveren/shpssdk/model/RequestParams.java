package com.dalveren.shpssdk.model;

import android.os.Build;

/** The platform facts sent with each request. */
public class RequestParams {

    /** Brand, model and SDK level, in that order, as report values. */
    public ParamMap load() {
        ParamMap map = new ParamMap(1);
        map.putValue("brand", Build.BRAND);
        map.putValue("model", Build.MODEL);
        map.putValue("sdk", String.valueOf(Build.VERSION.SDK_INT));
        return map;
    }
}
