/*
 * Startup task that sets up web cookies and the application's interceptor registrar. It builds an
 * InterceptorRegistrar holding a new network client config plus captcha, token and plugin
 * interceptors, and stores it as appHelper. Each run replaces appHelper with fresh objects.
 */
package com.dalveren.app.application.shopeetask;

import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import com.dalveren.app.application.InterceptorRegistrar;
import com.dalveren.app.application.NetworkClientConfig;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.NetworkPluginInterceptor;
import com.dalveren.app.network.TokenInterceptor;
import com.dalveren.app.network.captcha.CaptchaInterceptor;
import com.dalveren.app.network.captcha.CaptchaManager;

public final class NetworkProviderConfigTask extends StartupTask {
  public NetworkProviderConfigTask(ShopeeApplication sa) {
    super("ShopeeNetworkProviderConfigTask", false, sa);
  }

  @Override
  public void execute(@NonNull String taskName) {
    // createInstance must run before CookieSyncManager.getInstance is used, which otherwise
    // throws.
    CookieSyncManager.createInstance(application);

    InterceptorRegistrar registrar = new InterceptorRegistrar();
    registrar.client = new NetworkClientConfig();
    registrar.captchaInterceptor = new CaptchaInterceptor(new CaptchaManager());
    registrar.httpInterceptor = new TokenInterceptor();
    registrar.pluginInterceptor = new NetworkPluginInterceptor();
    application.appHelper = registrar;
  }
}
