package com.dalveren.alpha.shopeetask

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.shopeetask.AnrProtectTask
import com.dalveren.app.application.shopeetask.ApmConfigTask
import com.dalveren.app.application.shopeetask.ApmUiConfigInitTask
import com.dalveren.app.application.shopeetask.ContextConfigTask
import com.dalveren.app.application.shopeetask.FixAnrTaskV2
import com.dalveren.app.application.shopeetask.HeavyObjectTask
import com.dalveren.app.application.shopeetask.HmsModuleTask
import com.dalveren.app.application.shopeetask.ImageLoaderInitTask
import com.dalveren.app.application.shopeetask.InternalConfigTask
import com.dalveren.app.application.shopeetask.LaterAppConfigTask
import com.dalveren.app.application.shopeetask.LifecycleCallbackInitTask
import com.dalveren.app.application.shopeetask.NativeHomeConfigTask
import com.dalveren.app.application.shopeetask.NetworkClientTask
import com.dalveren.app.application.shopeetask.NetworkProviderConfigTask
import com.dalveren.app.application.shopeetask.OkHttpClientConfigTask
import com.dalveren.app.application.shopeetask.ShopeeAppConfigInit
import com.dalveren.app.application.shopeetask.ShopeeBuildComponentTask
import com.dalveren.app.application.shopeetask.ShopeeSdkConfigDependOnRouterTask
import com.dalveren.app.application.shopeetask.StartupTask
import com.dalveren.app.application.shopeetask.ToastInitTask
import com.dalveren.app.application.shopeetask.UserChangeTask
import com.dalveren.app.application.shopeetask.WebPopupTask
import com.dalveren.app.application.shopeetask.WebViewFixTask
import com.dalveren.app.application.shopeetask.WebviewConfigTask

/**
 * The main process's launch: context and WebView directory first, then the components that the
 * later tasks read (built by ShopeeBuildComponentTask), the app config, and the rest.
 */
class MainTaskRunner(application: ShopeeApplication) : TaskRunner(application) {
    override fun createTasks(): List<StartupTask> = listOf(
        ContextConfigTask(application),
        WebviewConfigTask(false, application),
        AnrProtectTask(application),
        ShopeeBuildComponentTask(application),
        // after the components: the file log reads its setting (LoggerInitializer.enabled) from them
        ToastInitTask(application),
        ShopeeAppConfigInit(application),
        UserChangeTask(application),
        InternalConfigTask(application),
        LifecycleCallbackInitTask(application),
        NetworkProviderConfigTask(application),
        NetworkClientTask(application),
        OkHttpClientConfigTask(application),
        ApmConfigTask(application),
        ApmUiConfigInitTask(application),
        ImageLoaderInitTask(application),
        ShopeeSdkConfigDependOnRouterTask(application),
        NativeHomeConfigTask(application),
        WebViewFixTask(application),
        FixAnrTaskV2(application),
        HeavyObjectTask(application),
        HmsModuleTask(application),
        WebPopupTask(application),
        LaterAppConfigTask(application),
    )
}
