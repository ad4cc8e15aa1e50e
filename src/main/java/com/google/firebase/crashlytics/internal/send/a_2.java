package com.google.firebase.crashlytics.internal.send;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.cronet.service.CronetService;
import com.facebook.react.modules.network.ReactNativeDelegateInterceptor;

import okhttp3.Request;

/**
 * The app's answer to whether a request goes through Cronet: it does while the Cronet service is
 * registered and enabled. c_4 is the one instance the HTTP client's interceptors share.
 */
public final class a_2 implements ReactNativeDelegateInterceptor.OnCronetListener {
    public static final a_2 c_4 = new a_2();

    @Override
    public boolean cronetEnabled(Request request) {
        CronetService service = ServiceRouter.getService(CronetService.class);
        return service != null && service.isCronetEnabled();
    }
}
