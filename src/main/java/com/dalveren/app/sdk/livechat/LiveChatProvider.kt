/*
 * Connects the live chat module to the app through ServiceRouter and prepares the ChatCore
 * singleton. init builds an app config and a user id holder from the session config, registers
 * suppliers for app info, user, navigation, tracking, event callbacks, network and images, then
 * sets the static application and bubble host on ChatCore while holding its lock. It also creates
 * the bridge provider that provideReactPackages needs. onPostLaunchTask runs once per process:
 * under the same lock, it builds a hidden bubble view and a presenter and checks the stored
 * session, but only if init has run and the core is not yet initialized. Otherwise it clears the
 * session.
 */
package com.dalveren.app.sdk.livechat

import android.app.Activity
import android.app.Application
import android.view.View
import com.renreren.common.util.screen.Logger2
import com.facebook.react.ReactPackage
import com.ixtefen.android.appkit.logging.AppLogger
import com.google.android.play.core.splitinstall.internal.q
import com.google.gson.JsonObject
import com.dalveren.app.errorhandler.ChatbotEventStore
import com.dalveren.app.sdk.livechat.interv.LiveChatIntervention
import com.dalveren.base.BaseProvider
import com.dalveren.base.app.AppLifecycleProvider
import com.dalveren.base.react.ReactProvider
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.core.context.BaseContext
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.livechat.ChatDependencySupplier
import com.dalveren.livechat.ChatEventSupplier
import com.dalveren.livechat.ChatFeatureSupplier
import com.dalveren.livechat.ChatImageSupplier
import com.dalveren.livechat.ChatInterfaceSupplier
import com.dalveren.livechat.ChatModuleSupplier
import com.dalveren.livechat.ChatServiceSupplier
import com.dalveren.livechat.LiveChatConfig
import com.dalveren.livechat.addon.chat.ChatBridgeHolder
import com.dalveren.livechat.addon.chat.ChatReactPackage
import com.dalveren.livechat.addon.chat.ChatWebBridge
import com.dalveren.livechat.chatcommon.interfaces.ChatAppInfoProvider
import com.dalveren.livechat.chatcommon.interfaces.ChatDependencyInterface
import com.dalveren.livechat.chatcommon.interfaces.ChatEventInterface
import com.dalveren.livechat.chatcommon.interfaces.ChatFeatureInterface
import com.dalveren.livechat.chatcommon.interfaces.ResultCallback
import com.dalveren.livechat.chatcommon.interfaces.image.ChatImageInterface
import com.dalveren.livechat.chatcommon.interfaces.nav.NavigationHandler
import com.dalveren.livechat.chatcommon.proto.ApplicationInfo
import com.dalveren.livechat.chatcore.ChatBubbleHost
import com.dalveren.livechat.chatcore.ChatCore
import com.dalveren.livechat.chatcore.ChatCoreCallback
import com.dalveren.livechat.chatcore.ChatCoreSettings
import com.dalveren.livechat.chatcore.permission.OverlayPermissionChecker
import com.dalveren.livechat.chatcore.presenter.ChatBotPresenter
import com.dalveren.livechat.chatcore.util.ChatAnalyticsTracker
import com.dalveren.livechat.chatcore.util.ChatEnvUtil
import com.dalveren.livechat.chatcore.util.LifecycleMonitor
import com.dalveren.livechat.chatcore.view.ChatBotBubbleView
import com.dalveren.livechat.impl.ChatEventEmitterImpl
import com.dalveren.livechat.impl.ChatNetworkModuleImpl
import com.dalveren.livechat.impl.ChatTrackerImpl
import com.dalveren.livechat.impl.imageshopee.ChatImageProviderImpl
import com.dalveren.livechat.module.ChatAppConfig
import com.dalveren.livechat.module.UserIdHolder
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider
import java.util.Locale

class LiveChatProvider : BaseProvider(), WebBridgeProvider, ReactProvider,
    AppLifecycleProvider {
    private var bridgeProvider: LiveChatBridgeProvider? = null
    public override fun init(app: Application) {
        super.init(app)

        val serviceRouter = ServiceRouter.instance

        //register LiveChatIntervention
        serviceRouter.register(
            LiveChatIntervention::class.java
        ) { LiveChatInterventionImpl() }
        AppLogger.info("[LiveChatInit] initialising LiveChatProvider")

        val applicationContext: BaseContext = pluginContext

        applicationContext.apply {
            // set session config
            val sessionConfig = LiveChatSessionConfig()
            val chatAppConfig = ChatAppConfig()
            val applicationInfo: ApplicationInfo = sessionConfig.applicationInfo()
            chatAppConfig.applicationInfo = applicationInfo
            // The country code is upper-cased with Locale.ROOT so the lookup does not depend on
            // the device locale; an unknown country falls back to "market.example".
            chatAppConfig.displayName = LiveChatConfig.countryDomains[applicationInfo.country.uppercase(Locale.ROOT)] ?: "market.example"
            when (chatAppConfig.applicationInfo.environment) {
                "uat", "staging", "test" -> {
                    val environment = chatAppConfig.applicationInfo.environment
                    chatAppConfig.appTag = ".$environment"
                }
            }
            chatAppConfig.appName = "https://chatbot${chatAppConfig.appTag}.${chatAppConfig.displayName}/csat?"

            // register application module
            serviceRouter.register(
                ChatAppInfoProvider::class.java,
                   ChatServiceSupplier(chatAppConfig)
            )

            // register user info module
            val userIdHolder = UserIdHolder()
            userIdHolder.userId = sessionConfig.userId()
            serviceRouter.register(
                ChatFeatureInterface::class.java,
                    ChatFeatureSupplier(userIdHolder)
            )

            ChatCore.getInstance().cookieEnabled = false
            Logger2.userId = sessionConfig.userId().toLong()

            val core = ChatCore.getInstance()
            // This block and onPostLaunchTask lock the same core object, so the static application
            // and bubble holder are fully set before the post-launch check reads them.
            synchronized(core) {
                ChatCore.application = app
                ChatCoreSettings.application = app
                core.bubbleHolder = ChatBubbleHost()
                // The monitor is only held in this local variable; its listener forwards to a
                // ChatCoreCallback that wraps the same core.
                val monitor = LifecycleMonitor(app)
                monitor.listener = ChatCoreCallback(core)
            }
            ChatCoreSettings.language = sessionConfig.applicationInfo().language
            // register floating bubble navigator
            serviceRouter.register(NavigationHandler::class.java,
                ChatModuleSupplier(q()))

            val chatTrackerO = ChatTrackerImpl()
            // register ChatTrackerInterface
            serviceRouter.register(
                ChatEventInterface::class.java,
                ChatEventSupplier(chatTrackerO))

            val chatEventEmitterO = ChatEventEmitterImpl()
            // register chat callback
            serviceRouter.register(
                ResultCallback::class.java,
                ChatInterfaceSupplier(chatEventEmitterO))

            val chatNetworkModuleO = ChatNetworkModuleImpl()
            // register ChatNetworkModuleImpl
            serviceRouter.register(
                ChatDependencyInterface::class.java, ChatDependencySupplier(chatNetworkModuleO))

            // The image provider receives both the Application and the plugin context.
            val chatImageProvider = ChatImageProviderImpl(app, applicationContext)
            // register chat Image Provider interface
            serviceRouter.register(
                ChatImageInterface::class.java, ChatImageSupplier(chatImageProvider))

            // bridge provider for the React packages
            bridgeProvider = LiveChatBridgeProvider(app)
        }
    }

    override fun provideWebBridgePackages(activity: Activity): List<BridgeModuleProvider> {
        AppLogger.info("[LiveChatInit] provideWebBridgePackages bridgeProvider: $bridgeProvider")
        return bridgeProvider?.let {
            return emptyList<BridgeModuleProvider>()
        }
            ?: emptyList()
    }

    override fun provideReactPackages(): List<ReactPackage> {
        AppLogger.info("[LiveChatInit] provideReactPackages bridgeProvider: $bridgeProvider")
        // Before init has created bridgeProvider this is an empty list; afterwards the inner
        // return gives a new list that holds one chat React package.
        return bridgeProvider?.let {
            return mutableListOf(
                ChatReactPackage(
                    ChatBridgeHolder(ChatWebBridge((it.appContext)))
                ))
        } ?: emptyList()
    }

    override fun onPostLaunchTask() {
        // The Logger2 flag is set before any work, so later calls skip everything, including the
        // clearSession branch.
        if (!Logger2.postLaunchDone) {
            Logger2.postLaunchDone = true
            // ChatCore onPostLaunch
            val core = ChatCore.getInstance()
            synchronized(core) {
                // ChatCore.application is null only if init never ran; in that case, or when the
                // core is already initialized, the session is cleared instead.
                if (!core.isInitialized && ChatCore.application != null) {
                    core.isInitialized = true
                    // The analytics cache store is created before the first trackEvent, so the
                    // overlay-permission event has somewhere to be stored.
                    ChatAnalyticsTracker.getInstance().cacheStore = ChatbotEventStore(ChatCore.application)
                    ChatAnalyticsTracker.getInstance().trackEvent("shopee_assistant_action_get_floating_access",
                        JsonObject().apply {
                            addProperty("has_access", OverlayPermissionChecker.isOverlayPermissionGranted(ChatCore.application)) })
                    // create bubble view
                    if (core.bubbleHolder == null) {
                        core.bubbleHolder = ChatBubbleHost()
                    }
                    val holder = core.bubbleHolder!!
                    // The bubble starts as GONE, so building it here does not show anything on
                    // screen.
                    holder.chatView = ChatBotBubbleView(ChatCore.application!!.applicationContext)
                            .apply { visibility = View.GONE }
                    // The core itself receives the bubble's position changes and chat callbacks.
                    core.bubbleHolder.chatView.setFloatViewPostionChangeListener(core)
                    core.bubbleHolder.chatView.setChatBotCallback(core)

                    // create presenter
                    core.chatBotPresenter = ChatBotPresenter(core.bubbleHolder)
                    // check session status
                    core.chatBotPresenter.checkSessionStatus(
                        core.cacheStore.getEntity(ChatEnvUtil.getCurrentUserId())
                    )
                } else {
                    core.clearSession()
                }
            }
        }
    }

    /**
     * Chat setup needs no work at warm-up, at home page render, or on foreground and background
     * changes.
     */
    override fun onWarmUpHeavyObjects() {
        /* No operation required. */
    }

    override fun onHomePageRendered() {
        /* No operation required. */
    }

    override fun onAppInForeground() {}
    override fun onAppInBackground() {}
}
