package com.google.firebase.crashlytics.internal.send;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.cronet.service.CronetService;
import com.facebook.react.modules.network.ReactNativeDelegateInterceptor;
import com.dalveren.app.application.ShopeeApplication;

import fr.greweb.reactnativeviewshot.RNViewShotModule;

import okhttp3.Request;

/**
 * The app's answer to whether a request goes through Cronet: it does while the Cronet service is
 * registered and enabled. c_4 is the one instance the HTTP client's interceptors share.
 */
public final class a_2 implements ReactNativeDelegateInterceptor.OnCronetListener {
    public static final a_2 c_4 = new a_2();

    /**
     * The view-shot module's file path hook: a capture goes to a new file of the app's cache
     * folder, named for the capture and its extension.
     */
    public static final RNViewShotModule.FilePathFunc d = extension -> new java.io.File(
            ShopeeApplication.getInstance().getCacheDir(),
            "ReactNative-snapshot-image" + java.util.UUID.randomUUID() + "." + extension).getPath();

    @Override
    public boolean cronetEnabled(Request request) {
        CronetService service = ServiceRouter.getService(CronetService.class);
        return service != null && service.isCronetEnabled();
    }
}
