/*
 * Decides which popup the native home page shows, and when. requestPopupConfig fetches popup
 * config from the gateway and, if the RN entrance bundle is not ready, starts loading it. The
 * network callbacks and incoming in-app events both funnel into tryPopupWindow. That method shows
 * at most one item per call, in priority order: the biometric setup page, the server popup, queued
 * in-app messages, then native guidance. It does so only when popupPending and rnReady are both
 * true and the ANR downgrade does not apply. State shared across instances lives in companion
 * fields, and a weak reference points to the most recently created manager.
 */
package com.dalveren.app.ui.home.native_home.popup

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.app.apm.anr.AnrOptConfig
import com.dalveren.app.apm.anr.AnrState
import com.dalveren.app.apm.anr.DeepLinkChecker
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.wrapper.SppDynamicWrapper
import com.dalveren.app.react.ReactManager
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.ui.home.native_home.model.home.HomeConfig
import com.dalveren.app.ui.home.native_home.model.home.HomePageInfo
import com.dalveren.app.ui.home.native_home.page.NativeHomeView
import com.dalveren.navigator.NavigationUtils
import com.dalveren.navigator.options.NavigationOptions
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.sz.picuploadsdk.PicUploadUtils
import com.ixbevo.activation.ActivateFlowManager
import com.ixbevo.basesdk.network.NetworkClient
import com.ixbevo.dynamic.guide.GuideHandle
import com.ixbevo.dynamic.guide.highlight.HighlightGuide
import com.ixbevo.dynamic.guide.model.GuideModel
import com.ixbevo.dynamic.guide.model.GuideStep
import com.ixbevo.dynamic.utils.buildSpannedText
import com.ixbevo.dynamic.utils.ViewRegistry
import com.ixbevo.network.gateway.api.GatewayCallback
import com.ixbevo.network.gateway.api.GatewayRequest
import java.lang.ref.WeakReference

class PopupManager(val activity: Activity) {

    val uploader = PicUploadUtils()
    /**
     * Holds the wrapped server popup payload until it is shown, then it is cleared.
     */
    var pendingPopupConfig: JsonObject? = null

    // FOR GUIDE
    @JvmField var guidanceConfig: JsonObject? = null
    /**
     * The guidance branch scrolls this list to the top before highlighting. If it is null, that
     * branch does nothing.
     */
    @JvmField var recyclerView: RecyclerView? = null
    /**
     * Set to true by both the success and the error callback, and required by canShowPopup.
     */
    var configLoaded = false
    @JvmField var guidance: GuideHandle? = null
    /**
     * Cleared whenever a popup or guidance is actually shown. tryPopupWindow shows nothing while
     * it is false.
     */
    @Volatile
    @JvmField var popupPending = false

    init {
        // Lets the static InAppPopupUpdater reach the latest manager without keeping the activity
        // alive. A newer instance replaces the reference.
        instance = WeakReference(this)
    }

    fun requestPopupConfig() {
        val callback = object : GatewayCallback<HomeConfig> {
            override fun onError(code: Int, msg: String, errorMsg: String) {
                // A failed request still counts as loaded, so guidance can show even without a
                // server popup.
                configLoaded = true
                if (canShowPopup()) {
                    tryPopupWindow()
                }
            }

            override fun onSuccess(data: HomeConfig) {
                configLoaded = true
                val popupObj = data.popupConfig
                // With no server popup, only native guidance can follow, and it goes through the
                // same canShowPopup gate.
                if (popupObj == null || popupObj.isEmpty()) {
                    if (canShowPopup()) {
                        tryPopupWindow()
                    }
                    return
                }
                // Produces {"popup_config": ..., "refresh": ...}, the payload handed to the RN
                // popup transfer page.
                val popupConfig = JsonObject()
                popupConfig.add("popup_config", popupObj)
                popupConfig.addProperty("refresh", data.refresh)
                pendingPopupConfig = popupConfig
                // No gate is checked here, because tryPopupWindow applies its own pending, ready
                // and downgrade checks.
                tryPopupWindow()
            }
        }
        val body = HomePageInfo()
        body.resetPageId()
        val builder = GatewayRequest.Builder<HomeConfig>()
        builder.path = "/user/v2/get_popup_config_list"
        builder.body = body
        builder.responseType = HomeConfig::class.java
        builder.method = "POST"
        val request = builder.build()
        NetworkClient.getInstance().send(request, callback)
        // The bundle load starts only while rnReady is false. RnReadyListener receives this
        // manager.
        if (!rnReady) {
            val reactComponent = ReactManager.getInstance().appComponent
            reactComponent.getFirebaseTracker().startBundleTrace()
            reactComponent.getReactPushManager().loadPageBundles(
                RnReadyListener(this),
                "@shopee-rn/spp-entrance/HOME"
            )
        }
    }

    /**
     * Marks the entrance bundle as not loaded (after a reload), so popups wait until it is ready
     * again and the next config request registers a ready listener.
     */
    fun resetBundleState() {
        rnReady = false
    }

    fun tryPopupWindow() {
        SdkUtil.logDebugService(TAG, "[tryPopupWindow] start.")
        // 1.检查 ANR 降级
        val intent = activity.intent
        // All four conditions must hold for the downgrade. When it applies, no popup of any kind
        // is shown on this call.
        val disablePopManager = AnrOptConfig.getBoolean("anr_opt_native_home_view_pop_manager", true) &&
            androidx.cardview.AppSessionState.d &&
            AnrState.isEnabled() &&
            DeepLinkChecker.isWhitelistedIntent(intent)
        if (!disablePopManager) {
            if (popupPending && rnReady) {
                // The first matching branch wins, so each call shows at most one item and clears
                // its own source. The next call then moves on to the next source.
                when {
                    needBiometricGuide -> {
                        // 指纹/面容开启引导
                        val params = secureToken?.let {
                            JsonObject().apply { addProperty("credential", it) }
                        }
                        SdkUtil.logDebugService(
                            TAG,
                            "[tryPopupWindow] guideBiometric with secureToken: ${secureToken?.let { "***" }}."
                        )
                        ShopeeApplication.getInstance().appComponent!!.navigator().navigateWithOptions(
                            activity,
                            NavigationUtils.fromUrl("rn/@shopee-rn/spp-entrance/HALF_WINDOW_BIOMETRIC_SETUP"),
                            params,
                            NavigationOptions.of(3)
                        )
                        needBiometricGuide = false
                        popupPending = false
                        SdkUtil.logInfoService(TAG, "[tryPopupWindow] guideBiometric showed.")
                    }
                    pendingPopupConfig != null -> {
                        // RN 弹窗逻辑
                        jumpToRnPopupPage(pendingPopupConfig!!)
                        pendingPopupConfig = null
                        popupPending = false
                        SdkUtil.logInfoService(TAG, "[tryPopupWindow] popup showed.")
                    }
                    // Events queued by InAppPopupUpdater are sent as one batch. The queue is
                    // replaced with an empty array before navigating, so later events wait for the
                    // next call.
                    inAppEventArray.size() > 0 -> {
                        // RN 应用内消息弹窗
                        val inAppJsonObject = JsonObject().apply {
                            add("popup_notification_event_data", inAppEventArray)
                        }
                        inAppEventArray = JsonArray()
                        jumpToRnPopupPage(inAppJsonObject)
                        popupPending = false
                        SdkUtil.logDebugService(
                            TAG,
                            "[tryPopupWindow] inApp popup showed. inAppJsonArray=$inAppJsonObject"
                        )
                    }
                    // Home scrolling is locked before the guidance shows. If the list is already
                    // at the top, the guide shows at once. Otherwise the list smooth-scrolls to
                    // position 0 and the guide shows once scrolling goes idle. canShowPopup is
                    // checked again in afterSnap because state can change during the scroll.
                    canShowPopup() -> {
                        // Native Guidance 引导
                        val afterSnap = {
                            if (canShowPopup()) {
                                showGuide()
                            }
                        }
                        val recyclerView = recyclerView
                        // With no list, scrolling is not locked and popupPending stays true.
                        if (recyclerView != null) {
                            NativeHomeDynamicRefresher.setScrollEnabled(false)
                            if (!recyclerView.canScrollVertically(-1)) {
                                afterSnap()
                            } else {
                                recyclerView.addOnScrollListener(ScrollIdleListener(afterSnap))
                                recyclerView.smoothScrollToPosition(0)
                            }
                        }
                    }
                    else -> {
                        SdkUtil.logDebugService(TAG, "[tryPopupWindow] end. No popup")
                    }
                }
            } else {
                SdkUtil.logInfoService(
                    TAG,
                    "[tryPopupWindow] end. No popup, canShowPopup=false or rnReady=false"
                )
            }
        } else {
            SdkUtil.logInfoService(
                TAG,
                "[tryPopupWindow] end. No popup, isEnableOptPopManager true"
            )
        }
    }

    private fun showGuide() {
        try {
            NativeHomeDynamicRefresher.setGuidanceShowing(true)
            val guidanceConfig = ShopeeApplication.getInstance().appComponent!!.miscUtil()
                .getJsonObject("spp_dynamo_config_android", "guidance_component_config", null)
            if (activity.isFinishing) {
                // This exception and any parse failure below fall through to the catch block,
                // which restores scrolling and the guidance flag.
                throw IllegalStateException("Activity is finishing")
            }
            val guideBuilder = GuideHandle.GuideBuilder(activity).apply {
                subtitle = "shopee_pay_homepage"
                title = NativeHomeDynamicRefresher.pageId
            }
            // The style comes from the SPP_HOMEPAGE entry of the remote guidance config and may be
            // null.
            val pageTag = guidanceConfig?.get("SPP_HOMEPAGE") as? JsonObject
            guideBuilder.parseStyle(pageTag)

            guideBuilder.pageChangeListener = GuidePageChangeListener(this)
            guideBuilder.dismissListener = GuideEventListener(this)

            //构造 pages
            val infoList = this.guidanceConfig?.get("info_list")
            (infoList as JsonArray).forEach { i ->
                val item = i as JsonObject
                val description = item.get("description") as? JsonArray
                val pageId = item.get("material_id")?.let { AnrOptConfig.extractString(it) }

                //构造 layerKeys
                val label = item.get("unique_key").asString
                // View keys are scoped by the home page id. The parent key is built only when
                // parent_unique_key is present.
                val key = ViewRegistry.buildKey(NativeHomeDynamicRefresher.pageId, label)
                val parentKey = item.get("parent_unique_key")?.let { AnrOptConfig.extractString(it) }?.let {
                    ViewRegistry.buildKey(NativeHomeDynamicRefresher.pageId, it)
                }
                val buttonText = item.get("button_text")
                item.get("target_module_type")
                val highlightGuide = HighlightGuide(this.recyclerView, key, parentKey)
                val contentText = buildSpannedText(
                    activity,
                    description,
                    SppDynamicWrapper.getSharedStore()
                )
                // An empty label is used when the shared store returns null.
                val buttonLabel = SppDynamicWrapper.getSharedStore().toJsonString(buttonText) ?: ""
                val guideModel = GuideModel()
                guideModel.title = contentText
                guideModel.subtitle = buttonLabel
                val guideStep = GuideStep(highlightGuide, guideModel).apply {
                    this.done = false
                    this.pageId = pageId
                    this.label = label
                }
                guideBuilder.pages.add(guideStep)
            }

            // Guidance is built only while the home tab is shown. Otherwise the locks are undone
            // and guidancePending stays true, so a later call can retry.
            val page = NativeHomeDynamicRefresher.pageRef?.get() as? NativeHomeView
            if (page?.isTabShown == true) {
                this.guidance = guideBuilder.build()
                guidancePending = false
                popupPending = false
            } else {
                NativeHomeDynamicRefresher.setGuidanceShowing(false)
                NativeHomeDynamicRefresher.setScrollEnabled(true)
                SdkUtil.logInfoService(TAG, "HomeView is not in top, can't show guidance!")
            }
        } catch (e: Exception) {
            NativeHomeDynamicRefresher.setGuidanceShowing(false)
            NativeHomeDynamicRefresher.setScrollEnabled(true)
            SdkUtil.logErrorWithThrowable(TAG, e)
        }
    }

    /** Closes the guidance on screen, if one is showing. */
    fun dismiss() {
        guidance?.controller?.dismiss()
    }

    fun canShowPopup(): Boolean {
        // All three conditions must hold: config loaded, guidance still pending, and guidance
        // config present.
        return configLoaded && guidancePending && guidanceConfig != null
    }

    /**
     * Navigation errors are logged and swallowed, so callers clear their pending state even when
     * the page failed to open.
     */
    fun jumpToRnPopupPage(popupConfig: JsonObject) {
        try {
            ShopeeApplication.getInstance().appComponent!!.navigator().navigateWithOptions(
                activity,
                NavigationUtils.fromUrl("rn/@shopee-rn/spp-entrance/POPUP_TRANSFER_PAGE"),
                popupConfig,
                NavigationOptions.of(3)
            )
        } catch (e: Exception) {
            SdkUtil.logErrorServiceWithThrowable(TAG, "[jumpToRnPopupPage] exception=$e", e)
        }
    }

    class InAppPopupUpdater {

        fun updateInAppPopupMsg(event: String, eventData: JsonObject) {
            // Only events whose name is in the blocked list are queued, and only while native home
            // is enabled. If no manager is alive, the events stay queued until a later
            // tryPopupWindow call.
            if (NativeHomeDynamicRefresher.nativeHomeEnabled && blockedInAppTaskNames.contains(event)) {
                val inAppJsonObject = JsonObject().apply {
                    addProperty("type", event)
                    add("data", eventData.get("data"))
                }
                inAppEventArray.add(inAppJsonObject)
                SdkUtil.logDebugService(
                    TAG,
                    "[tryPopupWindow] updateInAppPopupMsg. inAppJsonObject=$inAppJsonObject"
                )
                instance?.get()?.tryPopupWindow()
            }
        }
    }

    companion object {
        private const val TAG = "SppDynamic_NativeHomeViewPopManager"

        /**
         * Shared by all instances and cleared by resetBundleState. While false, tryPopupWindow
         * shows nothing.
         */
        @JvmField var rnReady = false
        var instance: WeakReference<PopupManager>? = null
        @JvmField val inAppUpdater = InAppPopupUpdater()
        val defaultInAppTaskNames = listOf("spppromo_ntc_popup_homepage")
        /**
         * Read once when the companion object initializes. The default list is used when the app,
         * its component or the remote value is unavailable.
         */
        val blockedInAppTaskNames: List<String> = ShopeeApplication.getInstance()?.let {
            it.appComponent?.miscUtil()?.getList(
                "spp_homepage_dynamic_android",
                "popup_blocked_inapp_taskname",
                defaultInAppTaskNames
            )
        } ?: defaultInAppTaskNames
        /**
         * A static queue filled by InAppPopupUpdater and drained in tryPopupWindow.
         */
        var inAppEventArray = JsonArray()

        // 存储初始化时需要显示的指纹/面容开启引导
        var needBiometricGuide = ActivateFlowManager.getInstance().needActivate
        /**
         * Starts from the same activation check as needBiometricGuide and is cleared only after
         * guidance is built.
         */
        var guidancePending = ActivateFlowManager.getInstance().needActivate
        var secureToken = ActivateFlowManager.getInstance().pendingTag
    }

}
