/*
 * Sets up app-wide startup state in one pass: logging flags and static fields, user info for
 * exception tracking, the name-to-class tables that web bridge messages are looked up in, and the
 * dynamic page engine. Values from the settings store and environment are checked, wrapped into
 * one DynamicOption, copied into static holders and then given to DynamicEngine. The engine's node
 * factories and actions are registered only while it is not yet initialized. Page ids and the web
 * and React Native widget factories are registered on every run, and the gateway token manager is
 * set up last, behind a feature flag.
 */
package com.dalveren.app.application.shopeetask

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.dalveren.app.dynamic.activity.DynamicScannerActivity
import com.dalveren.app.web.MissingBankScamPopupMessage
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.CoinAnimationMessage
import com.dalveren.app.web.protocol.ConfigureButtonMessage
import com.dalveren.app.web.protocol.ConfigureNavBarMessage
import com.dalveren.app.web.protocol.ConfigurePageMessage
import com.dalveren.app.web.protocol.ConfigureParentTabsMessage
import com.dalveren.app.web.protocol.ConfigureRightDrawerMessage
import com.dalveren.app.web.protocol.DimActionBarMessage
import com.dalveren.app.web.protocol.HasHandlerMessage
import com.dalveren.app.web.protocol.JumpMessage
import com.dalveren.app.web.protocol.NavigateAppRL
import com.dalveren.app.web.protocol.NavigateMessage
import com.dalveren.app.web.protocol.OpenEmailComposer
import com.dalveren.app.web.protocol.OpenRouteMessage
import com.dalveren.app.web.protocol.OpenYoutubeVideoMessage
import com.dalveren.app.web.protocol.OrderChatMessage
import com.dalveren.app.web.protocol.PopWebViewMessage
import com.dalveren.app.web.protocol.PreloadMessage
import com.dalveren.app.web.protocol.RequestAuthCodeFromCoreAuthMessage
import com.dalveren.app.web.protocol.SaveImageMessage
import com.dalveren.app.web.protocol.SaveMediaToDeviceAlbumMessage
import com.dalveren.app.web.protocol.SearchConfigMessage
import com.dalveren.app.web.protocol.ShareMessage
import com.dalveren.app.web.protocol.ShowDropDownMessage
import com.dalveren.app.web.protocol.ShowMapMessage
import com.dalveren.app.web.protocol.ShowPinPopupMessage
import com.dalveren.app.web.protocol.ShowPopUpMessage
import com.dalveren.app.web.protocol.StartChatMessage
import com.dalveren.app.web.protocol.TrackEventMessage
import com.dalveren.app.web.protocol.notification.UpdateItemShippingMessage
import com.dalveren.app.web.protocol.notification.UserLocationChangeMessage
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.DynamicPageManager
import com.dalveren.app.dynamic.component.rn.ReactNativeNode
import com.dalveren.app.dynamic.component.web.WebPageComponent
import com.dalveren.app.dynamic.template.DynamoTemplateManager
import com.dalveren.app.ui.home.native_home.model.home.HomePageKey
import com.dalveren.app.util.firebase.FirebaseHelper
import com.dalveren.app.util.ExceptionTracker
import com.dalveren.app.util.UserInfoTask
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.apm.anr.DynamicFeatureHelper
import com.dalveren.app.web.processor.NotifyDidUpdateUserInfoProcessor
import com.dalveren.app.web.processor.NotifyUserBAStatusProcessor
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.szconfigurationcenter.ServerTimeUtil
import com.dalveren.addon.databridge.proto.DataBridgeRequest
import com.ixbevo.analyzer.common.LogHelper
import com.ixbevo.dynamic.DynamicEngine
import com.ixbevo.dynamic.DynamicOption
import com.ixbevo.dynamic.DynamicRegistry
import com.ixbevo.dynamic.actions.AuthVerifyAction
import com.ixbevo.dynamic.actions.DisplayLimitAction
import com.ixbevo.dynamic.actions.NavigateAction
import com.ixbevo.dynamic.actions.PickAndExtractQRAction
import com.ixbevo.dynamic.actions.RefreshDataAction
import com.ixbevo.dynamic.actions.SetPoolAction
import com.ixbevo.dynamic.actions.DUDataStoreAction
import com.ixbevo.dynamic.actions.ToggleFlashLightAction
import com.ixbevo.dynamic.actions.ViewPropertyAnimateAction
import com.ixbevo.dynamic.base.node.RootNode
import com.ixbevo.dynamic.data.DataNode
import com.ixbevo.dynamic.render.DUBadgeNode
import com.ixbevo.dynamic.render.DUCellTemplateNode
import com.ixbevo.dynamic.render.DUExpandableBannerNode
import com.ixbevo.dynamic.render.FloatingNode
import com.ixbevo.dynamic.render.DUGridNode
import com.ixbevo.dynamic.render.DUImageNode
import com.ixbevo.dynamic.render.DULayoutNode
import com.ixbevo.dynamic.render.DUListNode
import com.ixbevo.dynamic.render.DULoadingNode
import com.ixbevo.dynamic.render.DULoopNode
import com.ixbevo.dynamic.render.DULottieViewNode
import com.ixbevo.dynamic.render.DUProgressBarNode
import com.ixbevo.dynamic.render.DURichTextNode
import com.ixbevo.dynamic.render.DUScannerViewNode
import com.ixbevo.dynamic.render.DUTabNode
import com.ixbevo.dynamic.render.DUTagNode
import com.ixbevo.dynamic.render.DUTextNode
import com.ixbevo.dynamic.render.DUTimerNode
import com.ixbevo.dynamic.render.base.ChildrenNode
import com.ixbevo.merge_common.utils.EnvUtils
import com.ixbevo.dynamo.log.DynamoLog
import com.dalnezo.biz.spp.auth.SppTokenProvider
import com.ixbevo.network.gateway.api.GatewayManager
import com.ixbevo.network.gateway.token.GatewayTokenManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A startup task named "ShopeeAppConfig" whose work all happens in execute. That work writes into
 * shared static and singleton state, so running it again overwrites earlier values rather than
 * adding to them.
 */
class ShopeeAppConfigInit(app: ShopeeApplication) : StartupTask("ShopeeAppConfig", false, app) {
    override fun execute(name: String) {
        com.google.android.play.core.assetpacks.b1.i = 0
        com.ixtefen.android.appkit.logging.AppKitLog.tag = "com.beeasy.renreren"
        com.ixtefen.android.appkit.logging.AppKitLog.enabled = true
        // Set to the application here; the home-config block at the end of execute reads this same
        // field and falls back to another value only if it is still null.
        com.chinanetcenter.wcs.android.entity.c.c = this.application
        com.ixtefen.android.appkit.logging.AppKitLog.debug = true
        Logger.DEBUG = false
        androidx.recyclerview.a_2.d_3 = "https://cv.marketplace.example/"

        // The !! throws a NullPointerException if the app component has not been built, so this
        // task must run after it exists. If Firebase has not finished yet, the user info is handed
        // to a UserInfoTask to be applied once it does, instead of being set now.
        val userInfo = application.appComponent!!.userInfo()
        if (FirebaseHelper.isFinished()) {
            ExceptionTracker.setUserInfo(userInfo)
        } else {
            FirebaseHelper.whenFinished(UserInfoTask(userInfo))
        }

        // Maps each web bridge message name to the class it is parsed into. A later assignment to
        // the same key replaces the earlier one, and several names can share one class, as
        // hideRightDrawer does with the popWebView class.
        WebRegister.messageClasses["navigate"] = NavigateMessage::class.java
        WebRegister.messageClasses["navigateAppRL"] = com.dalveren.app.web.protocol.NavigateAppRL::class.java
        WebRegister.messageClasses["startChat"] = StartChatMessage::class.java
        WebRegister.messageClasses["share"] = ShareMessage::class.java
        WebRegister.messageClasses["jump"] = JumpMessage::class.java
        WebRegister.messageClasses["popWebView"] = PopWebViewMessage::class.java
        WebRegister.messageClasses["configureNavBarTitle"] = ConfigureNavBarMessage::class.java
        WebRegister.messageClasses["trackEvent"] = TrackEventMessage::class.java
        // Some names are stored with a null value rather than left out, so the key is present in
        // the map with no class given for it.
        WebRegister.messageClasses["showVerifyPhone"] = null
        WebRegister.messageClasses["checkVersion"] = null
        WebRegister.messageClasses["scanBarcode"] = null
        WebRegister.messageClasses["showPopUp"] = ShowPopUpMessage::class.java
        WebRegister.messageClasses["showDropdownMenu"] = ShowDropDownMessage::class.java
        WebRegister.messageClasses["showMapPage"] = ShowMapMessage::class.java
        WebRegister.messageClasses["canOpenRoute"] = OpenRouteMessage::class.java
        WebRegister.messageClasses["hasHandler"] = HasHandlerMessage::class.java
        WebRegister.messageClasses["configureButton"] = ConfigureButtonMessage::class.java
        WebRegister.messageClasses["configurePage"] = ConfigurePageMessage::class.java
        WebRegister.messageClasses["startOrderChat"] = OrderChatMessage::class.java
        WebRegister.messageClasses["saveImage"] = SaveImageMessage::class.java
        WebRegister.messageClasses["openEmailComposer"] = OpenEmailComposer::class.java
        WebRegister.messageClasses["openYoutubeVideo"] = OpenYoutubeVideoMessage::class.java
        WebRegister.messageClasses["configureRightDrawer"] =
            ConfigureRightDrawerMessage::class.java
        WebRegister.messageClasses["hideRightDrawer"] = PopWebViewMessage::class.java
        WebRegister.messageClasses["didChangeWebviewHeight"] = null
        WebRegister.messageClasses["configureSearch"] = SearchConfigMessage::class.java
        // preload and preload_v2 map to the same class, and the alias table below also points
        // preload_v2 at preload.
        WebRegister.messageClasses["preload"] = PreloadMessage::class.java
        WebRegister.messageClasses["preload_v2"] = PreloadMessage::class.java

        WebRegister.messageClasses["showCoinCollectAnimation"] = CoinAnimationMessage::class.java
        WebRegister.messageClasses["dimNavbar"] = DimActionBarMessage::class.java
        WebRegister.messageClasses["showMissingBankScamPopup"] =
            MissingBankScamPopupMessage::class.java
        WebRegister.messageClasses["isMapAvailable"] = null
        WebRegister.messageClasses["showPinPopUp"] = ShowPinPopupMessage::class.java
        WebRegister.messageClasses["configureParentTabs"] = ConfigureParentTabsMessage::class.java
        WebRegister.messageClasses["checkFacebookConnectionStatus"] = null
        WebRegister.messageClasses["connectAccountWithFacebook"] = null
        WebRegister.messageClasses["requestAuthCodeFromCoreAuth"] =
            RequestAuthCodeFromCoreAuthMessage::class.java
        WebRegister.messageClasses["getTongdunBlackbox"] = null

        // getData and postData both map to DataBridgeRequest, so the two names share one request
        // type.
        WebRegister.messageClasses["getData"] = DataBridgeRequest::class.java
        WebRegister.messageClasses["postData"] = DataBridgeRequest::class.java
        WebRegister.messageClasses["saveMediaToDeviceAlbum"] = SaveMediaToDeviceAlbumMessage::class.java
        WebRegister.messageClasses["getDeviceInfo"] = null

        // Assigns navigateAppRL again with the same class as the earlier entry, so the map ends
        // with that class either way.
        WebRegister.messageClasses["navigateAppRL"] = NavigateAppRL::class.java
        WebRegister.messageClasses["logout"] = null


        // Unlike the class tables, processors holds ready-made instances, each created once here
        // and stored under its message name.
        WebRegister.processors["notifyDidUpdateUserInfo"] = NotifyDidUpdateUserInfoProcessor()
        WebRegister.processors["notifyUserBAStatusChanged"] = NotifyUserBAStatusProcessor()

        // notification
        WebRegister.notifyClasses["notifyDidUpdateUserAddress"] = UserLocationChangeMessage::class.java
        WebRegister.notifyClasses["passDataItemShipping"] = UpdateItemShippingMessage::class.java

        // alias
        WebRegister.aliases["preload_v2"] = "preload"

        SdkUtil.logInfo("SppDynamicPageManager", "[init]")

        // Each preference read is wrapped in synchronized on the settings store, so it runs while
        // holding that object's monitor. Unset keys give the defaults: an empty debug host and a
        // disabled debug switch.
        val settingsStore = ShopeeApplication.getInstance().appComponent!!.settingsStore()
        val env = EnvUtils.envName
        val region = EnvUtils.region
        val devLocalHost = synchronized(settingsStore) {
            settingsStore.preferences.getString("du_debug_ip", "")
        }
        val devSupportEnable = synchronized(settingsStore) {
            settingsStore.preferences.getBoolean("du_debug_switch", false)
        }
        // Passed into DynamicOption; the engine block below syncs server time only when the
        // option's serverTime is non-null.
        val serverTime = GatewayManager.instance.serverTime()
        // checkNotNull throws IllegalStateException with the given message when a value is null.
        // After these checks Kotlin treats env and devLocalHost as non-null, which the
        // DynamicOption constructor needs.
        checkNotNull(env) { "env must be set" }
        checkNotNull(region) { "region must be set" }
        checkNotNull(devLocalHost) { "devLocalHost must be set" }
        // Bundles the environment, debug switch, debug host and gateway server time. The same
        // object goes into the static holder below and is then given to DynamicEngine as its
        // config.
        val dynamicOption = DynamicOption(env, devSupportEnable, devLocalHost, true, serverTime)

        // These static fields must be filled before the reads just below, which copy the
        // application, environment name, empty string and debug switch back out of them.
        com.chinanetcenter.wcs.android.entity.c.f_3 = application
        com.chinanetcenter.wcs.android.entity.c.g = DynamicPageManager.logger
        com.chinanetcenter.wcs.android.entity.c.h = dynamicOption
        com.chinanetcenter.wcs.android.entity.c.j = ""
        com.chinanetcenter.wcs.android.entity.c.i = DynamoTemplateManager()

        // Read back from the field that was just set, so this is the application.
        val dynamoApplication = com.chinanetcenter.wcs.android.entity.c.f_3
        androidx.constraintlayout.widget.h.n_2 = dynamoApplication
        androidx.constraintlayout.widget.h.o = com.chinanetcenter.wcs.android.entity.c.h.env
        androidx.constraintlayout.widget.h.p = com.chinanetcenter.wcs.android.entity.c.j
        androidx.constraintlayout.widget.h.q = com.chinanetcenter.wcs.android.entity.c.h.devSupportEnable
        DynamoLog.logger = com.chinanetcenter.wcs.android.entity.c.g

        val config = com.chinanetcenter.wcs.android.entity.c.h
        // The engine, its nodes and actions are set up only on first initialization
        if (!DynamicEngine.isInitialized) {
            DynamicEngine.application = dynamoApplication
            DynamicEngine.config = config
            // Only a non-null server time is synced. The elapsedRealtime taken at the same moment
            // is stored with it, so the device clock reading at sync time stays paired with the
            // server value.
            val configServerTime = config.serverTime
            if (configServerTime != null) {
                val message = "updateServerTime: $configServerTime"
                DynamoLog.logger?.i("SPPDynamicSDK_ServerTimeUtil", message)
                ServerTimeUtil.syncElapsedRealtime = SystemClock.elapsedRealtime()
                ServerTimeUtil.serverTime = configServerTime
            }
            // Each parser entry ties a node type name to the factory that builds that node; the
            // baseProvider entries below register action instances by name in the same way.
            DynamicEngine.parser.register("root", RootNode.RootNodeFactory())
            DynamicEngine.parser.register("children", ChildrenNode.Factory())
            DynamicEngine.parser.register("layout", DULayoutNode.Factory())
            DynamicEngine.parser.register("cellTemplate", DUCellTemplateNode.Factory())
            DynamicEngine.parser.register("text", DUTextNode.Factory())
            DynamicEngine.parser.register("image", DUImageNode.Factory())
            DynamicEngine.parser.register("loading", DULoadingNode.Factory())
            DynamicEngine.parser.register("loop", DULoopNode.Factory())
            DynamicEngine.parser.register("list", DUListNode.Factory())
            DynamicEngine.parser.register("grid", DUGridNode.Factory())
            DynamicEngine.parser.register("badge", DUBadgeNode.Factory())
            DynamicEngine.parser.register("tag", DUTagNode.Factory())
            DynamicEngine.parser.register("floatingBubble", FloatingNode.Factory())
            DynamicEngine.parser.register("expandableBanner", DUExpandableBannerNode.Factory())
            DynamicEngine.parser.register("richText", DURichTextNode.Factory())
            DynamicEngine.parser.register("scannerView", DUScannerViewNode.Factory())
            DynamicEngine.parser.register("lottieView", DULottieViewNode.Factory())
            DynamicEngine.parser.register("progressBar", DUProgressBarNode.Factory())
            DynamicEngine.parser.register("timer", DUTimerNode.Factory())
            DynamicEngine.parser.register("tab", DUTabNode.Factory())
            DynamicEngine.baseProvider.register("navigate", NavigateAction())
            DynamicEngine.baseProvider.register("refreshData", RefreshDataAction())
            DynamicEngine.baseProvider.register("storeData", DUDataStoreAction())
            DynamicEngine.baseProvider.register("authVerify", AuthVerifyAction())
            DynamicEngine.baseProvider.register("toggleFlashLight", ToggleFlashLightAction())
            DynamicEngine.baseProvider.register("pickAndExtractCode", PickAndExtractQRAction())
            DynamicEngine.baseProvider.register("displayLimit", DisplayLimitAction())
            DynamicEngine.baseProvider.register("setPool", SetPoolAction())
            DynamicEngine.baseProvider.register("viewPropertyAnimate", ViewPropertyAnimateAction())
            // meta is registered on the parser after the actions, still inside the
            // first-initialization block.
            DynamicEngine.parser.register("meta", DataNode.DataNodeFactory())
            LogHelper.application = dynamoApplication
            // The handler is bound to the main looper, so anything posted through it runs on the
            // main thread.
            LogHelper.handler = Handler(Looper.getMainLooper())
        }

        // The app's DynamoTemplateManager created earlier becomes the shared instance of the
        // engine's own DynamoTemplateManager type. This runs on every execute, not only the first.
        val dynamoTemplate = com.chinanetcenter.wcs.android.entity.c.i
        DynamoLog.logger?.d("SPPDynamicSDK_SppDynamicTemplateDownloadManager", "init--->")
        com.ixbevo.dynamo.template.DynamoTemplateManager.instance = dynamoTemplate
        DynamoLog.logger?.i("SPPDynamicSDK_DynamoIntegrationManager", "init--->")

        // These sit outside the initialization guard, so the web and React Native widget factories
        // are registered again on every run, each time with a newly created factory.
        WebPageComponent.Factory().let { webFactory ->
            DynamicEngine.parser.register("webWidget", webFactory)
        }
        ReactNativeNode.NodeFactory().let { rnFactory ->
            DynamicEngine.parser.register("rnWidget", rnFactory)
        }

        // Each home page id gets the shared wrapper factory, an empty page key (no business data) and a fresh list. A
        // later run replaces any data and templates already stored for those ids with empty ones.
        DynamicPageManager.homePageIds.forEach { pageId ->
            DynamicRegistry.register(pageId, DynamicPageManager.templateWrapper)
            DynamicPageManager.bizDataMap[pageId] = HomePageKey("")
            DynamicPageManager.templateListMap[pageId] = CopyOnWriteArrayList()
        }

        // The scanner page gets the same three entries as a home page, but it uses the scanner
        // activity's own wrapper factory instead of the shared template wrapper.
        DynamicScannerActivity.getPageId().run {
            DynamicRegistry.register(this, DynamicScannerActivity.wrapperFactory)
            DynamicPageManager.bizDataMap[this] = HomePageKey("")
            DynamicPageManager.templateListMap[this] = CopyOnWriteArrayList()
        }

        // Everything in this block depends on the home-config flag. With the flag off, this task
        // neither initializes the gateway token manager nor starts the dynamic feature preload.
        if (AnrOptConfig.homeConfigEnabled) {
            // This field was set to the application at the start of execute, so the fallback
            // applies only if that value was null.
            if (com.chinanetcenter.wcs.android.entity.c.c == null) {
                com.chinanetcenter.wcs.android.entity.c.c = androidx.cardview.AppSessionState.h
            }
            // The token manager is initialized with an SppTokenProvider before the dynamic feature
            // preload starts.
            GatewayTokenManager.getInstance()
                .init(com.chinanetcenter.wcs.android.entity.c.c, SppTokenProvider())
            DynamicFeatureHelper.preloadDynamicFeature()
        }
    }
}
