/*
 * Sets up the SDK and auth pieces that need the service router, then starts an auto-login token
 * check when a token is valid and adds upgrade and active-user lifecycle listeners. The steps run
 * in order on the calling thread: SDKManager init, MmsEnv install, ShopeeTaskRunnable with 1, and
 * gateway token listener registration. Only TokenCheckTask is moved to a sub thread. The final
 * lines read appComponent with !!, so they need it set, as ShopeeBuildComponentTask does.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.spp.activeuser.ActiveUserLifecycleCallback
import com.dalveren.app.spp.upgrade.UpgradeActivityCallback
import com.dalveren.app.spp.upgrade.UpgradeDialogManager
import com.dalveren.app.sdk.SDKManager
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.util.diff.RegionApiHolder
import com.ixbevo.basesdk.util.ThreadUtil
import com.ixbevo.loginservice.LoginUserListener
import com.ixbevo.loginservice.core.AuthResultForwarder
import com.ixbevo.loginservice.core.LoginController
import com.ixbevo.network.gateway.token.GatewayTokenManager
import com.dalnezo.biz.spp.auth.TokenCheckTask
import com.dalnezo.spp.DalneZo

class ShopeeSdkConfigDependOnRouterTask(application: ShopeeApplication) : StartupTask(
        "ShopeeSdkConfigDependOnRouterTask", true, application) {
    override fun execute(taskName: String) {
        SDKManager.getInstance().init()
        // The media SDKs (picture upload, endpoint service) read the user and the country from
        // their env; then the endpoint service starts.
        MmsEnv.install()
        ShopeeTaskRunnable(application, 1).run()
        val sppAuthManager = SppAuthManager.getInstance()
        val dalneZo = DalneZo.instance
        // the SDK's event listener is held by the gateway token manager
        GatewayTokenManager.instance.listeners.add(sppAuthManager)

        RegionApiHolder.getApi()

        if (LoginController.getInstance().isTokenValid()) {
            // flowId is the current time in milliseconds as a string. It tags both the FlowTracker
            // auto-login flow and the LoginUserListener, so the check's result reports under the
            // same flow id.
            val flowId = System.currentTimeMillis().toString()
            FlowTracker.instance.startAutoLoginFlow(flowId)
            val resultForwarder = AuthResultForwarder(
                LoginUserListener(
                    flowId
                ))
            dalneZo.authService
            ThreadUtil.runOnSubThread(TokenCheckTask(resultForwarder))
        }

        ShopeeApplication.getInstance().appComponent!!.appLifeCycleManager().addListener(UpgradeActivityCallback(UpgradeDialogManager.lazyInstance))
        ShopeeApplication.getInstance().appComponent!!.appLifeCycleManager().addListener(ActiveUserLifecycleCallback())
    }
}
