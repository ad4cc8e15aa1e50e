/*
 * Builds the app's dependency components at startup, then wires HTTP rules, service providers,
 * install-time plugins, the config client, the TCP push channel, message handlers, unread-count
 * tracking and preload jobs on top of them. Everything runs as one straight sequence in execute.
 * The component graph is stored on the application first, because later steps read
 * application.appComponent with !!. TcpManager is a shared singleton guarded by its initialized
 * flag: it is configured once, re-staged on debug or internal builds, and only then given the push
 * channel listener. AspectRecorder markStart/markEnd pairs bracket named phases for timing.
 */
package com.dalveren.app.application.shopeetask

import com.dalveren.sdk.modules.app.soloader.SoLoaderModule
import com.dalveren.app.asm.fix.dynamicfeature.DynamicFeatureFix
import android.annotation.SuppressLint
import com.renreren.login.ui.activity.CallbackDispatcher
import com.renreren.login.ui.activity.MultiCallbackAdapter
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.alpha.alphastart.aspect.AspectRecorder
import com.dalveren.app.apm.anr.PreloadTasks
import com.dalveren.app.application.AppComponent
import com.dalveren.app.application.AppComponentImpl
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.appuser.AppUserComponentImpl
import com.dalveren.app.appuser.AppUserModule
import com.dalveren.app.diskusagemanager.ListenerProvider
import com.dalveren.app.network.util.ForceHttpsHostManager
import com.dalveren.app.network.util.OkHttpUpdateLogger
import com.dalveren.app.plugin.DownloadTrigger
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.app.util.ProcessUtils
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.app.util.diff.RegionApiHolder
import com.dalveren.ccms.util.CcmsLogger
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.CleanUpCallbackRegistry
import com.dalveren.sdk.util.SdkUtil
import com.dalveren.threadpool.TaskSchedule
import com.dalveren.threadpool.ThreadPoolKind
import com.ixbevo.merge_common.ccms2.CcmsConfig
import com.ixbevo.merge_common.locale.AppRegion
import com.ixbevo.merge_common.services.user.UserAuthServiceProvider
import com.ixbevo.merge_common.utils.EnvUtils
import com.ixbevo.message_center.MessageCenterManager as MessageCenter
import com.ixbevo.message_center.handler.MessageRouter
import com.ixbevo.notification.MessageCenterManager
import com.ixbevo.notification.UnreadCountStore
import com.ixbevo.notification.PushChannelManager
import com.ixbevo.notification.UnreadMessageManager
import com.ixbevo.notification.handler.ActivityLaunchCmdHandler
import com.ixbevo.notification.handler.DynamoTemplateDownloadHandler
import com.ixbevo.notification.handler.PushLogCmdHandler
import com.ixbevo.notification.handler.PushNotificationCmdHandler
import com.ixbevo.notification.handler.PushNotificationReadUpdateHandler
import com.ixbevo.service.scheme.ExternalLinkManager
import com.ixbevo.tcp.TcpConfig
import com.ixbevo.tcp.TcpDispatcher
import com.ixbevo.tcp.TcpManager
import com.ixbevo.tcp.env.BaseEnvironment
import com.ixbevo.tcp.env.MyEnvironment
import com.ixbevo.tcp.env.Region
import com.ixbevo.tcp.env.Stage
import com.ixbevo.tcp.env.ThEnvironment
import com.ixbevo.tcp.env.VnEnvironment
import okhttp3.HttpUpdateNotifyManager
import okhttp3.utils.ShpOKHttpConfig
import okhttp3.utils.ShpOKHttpContext

/**
 * Runs as the startup task named ShopeeBuildComponentTask; all work happens in execute, which does
 * not use its taskName argument.
 */
class ShopeeBuildComponentTask(application: ShopeeApplication) : StartupTask("ShopeeBuildComponentTask", false, application) {
    @SuppressLint("LongLogTag")
    override fun execute(taskName: String) {
        run {
            AspectRecorder.markStart("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.buildComponents", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#buildComponents")
            // The base component wraps an AppComponent built from the application. Its
            // settingStore supplies the saved user info, which seeds AppUserModule, so the
            // user-scoped AppUserComponentImpl is layered over the base component.
            val appComponentImpl: AppComponentImpl = AppComponentImpl(AppComponent(application))
            val userInfo = appComponentImpl.settingStore().getUserInfo()
            val appComponent = AppUserComponentImpl(
                AppUserModule(userInfo),
                appComponentImpl
            )
            AspectRecorder.markEnd("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.buildComponents", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#buildComponents")
            AspectRecorder.markStart("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.setShopeeApplicationInfo", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#setShopeeApplicationInfo")
            // Later steps read appComponent with !!, so it must be assigned before them.
            application.appComponent = appComponent
            // Only in the process that ProcessUtils.isRenreRen reports is this job submitted.
            // poolKind is fixed to IO, so the when picks ioSchedule and the job goes to the IO
            // pool.
            if (ProcessUtils.isRenreRen()) {
                var schedule = TaskSchedule<Any>()
                schedule.kind = ThreadPoolKind.Cache
                val singleSchedule = TaskSchedule<Any>()
                singleSchedule.kind = ThreadPoolKind.Single
                val cpuSchedule = TaskSchedule<Any>()
                cpuSchedule.kind = ThreadPoolKind.CPU
                val ioSchedule = TaskSchedule<Any>()
                val poolKind = ThreadPoolKind.IO
                ioSchedule.kind = poolKind
                when (poolKind) {
                    ThreadPoolKind.Single -> schedule = singleSchedule
                    ThreadPoolKind.CPU -> schedule = cpuSchedule
                    ThreadPoolKind.IO -> schedule = ioSchedule
                    else -> {}
                }
                schedule.worker = androidx.appcompat.d()
                schedule.submit()
            }
            // dataComponent gets the base component without the user layer, while appComponent
            // above holds the user-scoped one; userInfo is the same object read from settingStore.
            application.dataComponent = appComponentImpl
            application.userInfo = userInfo
            AspectRecorder.markEnd("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.setShopeeApplicationInfo", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#setShopeeApplicationInfo")
            val requestConfig = ShpOKHttpContext.get().config
            // Force-HTTPS follows the feature toggle and is on when the toggle has no value,
            // because the default passed is true.
            requestConfig.setEnabledForceHttps(FeatureToggle2.isEnabledOrDefault("android_enabled_okhttp_force_https", true))
            // type 0 hosts match exactly, type 1 hosts match by prefix
            for (host in listOf("cdn.mobile.example")) {
                requestConfig.addForceHttpsHost(ShpOKHttpConfig.ShpForceHttpsHost(0, host))
            }
            for (host in listOf("cf.store.example")) {
                requestConfig.addForceHttpsHost(ShpOKHttpConfig.ShpForceHttpsHost(1, host))
            }
            // Called after both host lists are added to the shared config.
            ForceHttpsHostManager.INSTANCE.applyForceHttpsRules()
            HttpUpdateNotifyManager.addListener(OkHttpUpdateLogger.INSTANCE)
            AspectRecorder.markStart("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.setProvider", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#setProvider")
            // ServiceRouter maps the CleanUpCallbackRegistry interface to ListenerProvider, so
            // later lookups by that class resolve to it.
            ServiceRouter.register(CleanUpCallbackRegistry::class.java, ListenerProvider)
            AspectRecorder.markEnd("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.setProvider", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#setProvider")
            AspectRecorder.markStart("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.initFeaturesProvider", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#initFeaturesProvider")
            // A failure to register DynamicFeatureFix is only logged, so startup still goes on to
            // plugin initialization.
            try {
                ServiceRouter.register(SoLoaderModule::class.java, DynamicFeatureFix)
            } catch (ex: Exception) {
                AppLogger.error(ex)
            }
            System.currentTimeMillis()
            // Names of install-time plugins that PluginManager already knows; a registry plugin
            // whose module name is in this list is skipped below.
            val initializedNames = PluginManager.getInstallTimePlugins()
            // initialize install-time plugins that have not been initialized yet
            PluginRegistry.plugins
                .filter {
                    val config = it.dfConfig
                    // A plugin passes if it has no dfConfig or its trigger maps to INSTALL_TIME.
                    // For example, one with trigger INSTALL_TIME and module name "x" already in
                    // initializedNames is dropped by the next filter, while one with a null
                    // dfConfig has a null module name and is kept.
                    config == null || DownloadTrigger.fromValue(config.trigger) == DownloadTrigger.INSTALL_TIME
                }
                .filter { !initializedNames.contains(it.dfConfig?.moduleName) }
                .forEach { plugin ->
                    val initializer = PluginRegistry.createProvider(plugin)
                    // createProvider can return null, and such plugins are skipped. Each
                    // initializer gets the application and a context created with the plugin id as
                    // both arguments; if coreContext is null, the safe call passes null instead.
                    if (initializer != null) {
                        val name = plugin.pluginId
                        initializer.init(application, ShopeeApplication.getInstance().coreContext?.createContext(name, name))
                    }
                }
            System.currentTimeMillis()
            AspectRecorder.markEnd("com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask.initFeaturesProvider", "com/dalveren/app/application/shopeetask/ShopeeBuildComponentTask#initFeaturesProvider")

            val ccmsConfig = CcmsConfig
            val ccmsManager = application.appComponent!!.miscUtil().ccmsManager
            try {
                // The initialized guard means only the first run sets ccmsClient, and later runs
                // keep that client. Exceptions are logged under the "[spp_ccms2]" tag and do not
                // stop the task.
                if (!ccmsConfig.initialized) {
                    CcmsConfig.ccmsClient = ccmsManager
                    ccmsConfig.initialized = true
                }
            } catch (ex: Exception) {
                CcmsLogger.error("[spp_ccms2]", ex)
            }

            RegionApiHolder.getApi()

            with(application.appComponent!!.miscUtil().ccmsManager) {
            }

            // messageCenterManager is registered below as a login status listener, and
            // pushChannelManager is added as a TCP dispatcher listener.
            val messageCenterManager = MessageCenterManager.instance.value
            val pushChannelManager = PushChannelManager.instance
            SdkUtil.logInfo("Message-PushChannelManager", "[init] \u5f00\u59cb\u521d\u59cb\u5316 tcp...")
            val appRegion: AppRegion? = androidx.appcompat.g.n
            // Maps the app region to a TCP region; null or any other region falls back to TH, so a
            // null appRegion gives Region.TH.
            val region = when (appRegion) {
                AppRegion.TH -> Region.TH
                AppRegion.VN -> Region.VN
                AppRegion.MY -> Region.MY
                else -> Region.TH
            }
            val tcpConfigBuilder = TcpConfig.TcpConfigBuilder(region)
            tcpConfigBuilder.enabled = true
            // The timeout is in milliseconds: 30000 is 30 s.
            tcpConfigBuilder.timeoutMs = 30000L
            val tcpConfig = TcpConfig(tcpConfigBuilder)
            val tcpManager = TcpManager.getInstance()
            // getAndSet(true) flips the flag atomically, so only the first caller stores config,
            // environment and dispatcher. On later calls the tcpConfig built above is dropped and
            // the existing setup stays.
            if (!tcpManager.initialized.getAndSet(true)) {
                tcpManager.config = tcpConfig
                // The environment class is chosen from the config's region, so it always matches
                // the region mapped above.
                val environment: BaseEnvironment = when (tcpConfig.region) {
                    Region.TH -> ThEnvironment()
                    Region.VN -> VnEnvironment()
                    Region.MY -> MyEnvironment()
                }
                tcpManager.env = environment
                tcpManager.dispatcher = TcpDispatcher(environment, tcpConfig)
            }
            // Only on debug or internal builds. The stage comes from EnvUtils.envName, compared
            // ignoring case, so "UAT" gives Stage.UAT and any unlisted name gives Stage.LIVE.
            if (EnvUtils.INSTANCE.isDebugBuild() || EnvUtils.INSTANCE.isInternalBuild()) {
                val stage = when {
                    "test".equals(EnvUtils.envName, ignoreCase = true) -> Stage.TEST
                    "uat".equals(EnvUtils.envName, ignoreCase = true) -> Stage.UAT
                    "staging".equals(EnvUtils.envName, ignoreCase = true) -> Stage.STAGING
                    "staging".equals(EnvUtils.envName, ignoreCase = true) -> Stage.LIVE
                    else -> Stage.LIVE
                }
                SdkUtil.logInfo("Message-PushChannelManager", "[init] getEnvType = $stage")
                val envTcpManager = TcpManager.getInstance()
                if (envTcpManager.initialized.get()) {
                    // drop the current connection and rebuild the dispatcher for the new stage
                    if (envTcpManager.initialized.get()) {
                        val dispatcher = envTcpManager.dispatcher
                        if (dispatcher != null) {
                            // The current connection is disconnected before its dispatcher is
                            // replaced.
                            dispatcher.connection.disconnectTcp()
                        }
                    }
                    // The stage is set on the shared environment before the new TcpDispatcher is
                    // built from it, so the new dispatcher gets the chosen stage.
                    envTcpManager.env.stage = stage
                    envTcpManager.dispatcher = TcpDispatcher(envTcpManager.env, envTcpManager.config)
                }
            }
            val listenerTcpManager = TcpManager.getInstance()
            // Runs after the stage rebuild above, so the listener goes onto the dispatcher that is
            // current at that point; nothing is added if TCP was never initialized or the
            // dispatcher is null.
            if (listenerTcpManager.initialized.get()) {
                val dispatcher = listenerTcpManager.dispatcher
                if (dispatcher != null) {
                    dispatcher.listeners.add(pushChannelManager)
                }
            }
            SdkUtil.logInfo("Message-PushChannelManager", "[init] \u521d\u59cb\u5316\u5b8c\u6210...")

            // Each number keys one handler on the message_center instance. This aliased
            // MessageCenter is a different class from the notification MessageCenterManager used
            // above.
            MessageCenter.instance.registerHandler(1, PushNotificationCmdHandler())
            MessageCenter.instance.registerHandler(2, PushNotificationReadUpdateHandler())
            MessageCenter.instance.registerHandler(11, PushLogCmdHandler())
            MessageCenter.instance.registerHandler(20, ActivityLaunchCmdHandler())
            MessageCenter.instance.registerHandler(84, MessageRouter())
            MessageCenter.instance.registerHandler(85, DynamoTemplateDownloadHandler())
            UserAuthServiceProvider.getUserAuthService().registerLoginStatusListener(messageCenterManager)

            val notificationManager = UnreadCountStore.instance
            // Restores the saved unread count from preferences, or 0 when the key is absent.
            notificationManager.unreadCount = notificationManager.getPreferences().getInt("__notimsg__unread_count", 0)

            // UnreadMessageManager's listener subscribes to the SDK's "UNREAD_MESSAGE_EVENT", and
            // the unread-count store is added to that manager's listeners.
            com.dalveren.sdk.ShopeeSdk.getInstance().subscribe(
                "UNREAD_MESSAGE_EVENT",
                UnreadMessageManager.instance.unreadListener
            )
            UnreadMessageManager.instance.listeners.add(notificationManager)

            // The store's lifecycleListener is registered for activity lifecycle callbacks.
            androidx.cardview.AppSessionState.h.registerActivityLifecycleCallbacks(notificationManager.lifecycleListener)

            // Any pending external link is handled with the application as context.
            ExternalLinkManager.getInstance().handlePendingLink(application)

            val ioPool = ThreadPoolKind.IO
            // PreloadTasks.TASKS is keyed by pool kind, and nothing is submitted when there is no
            // entry. ioPool is IO, so the when selects ioSchedule and the IO tasks run there
            // wrapped in a CallbackDispatcher.
            val ioTasks = PreloadTasks.TASKS[ioPool]
            if (ioTasks != null) {
                var schedule = TaskSchedule<Any>()
                schedule.kind = ThreadPoolKind.Cache
                val singleSchedule = TaskSchedule<Any>()
                singleSchedule.kind = ThreadPoolKind.Single
                val cpuSchedule = TaskSchedule<Any>()
                cpuSchedule.kind = ThreadPoolKind.CPU
                val ioSchedule = TaskSchedule<Any>()
                ioSchedule.kind = ioPool
                when (ioPool) {
                    ThreadPoolKind.Single -> schedule = singleSchedule
                    ThreadPoolKind.CPU -> schedule = cpuSchedule
                    ThreadPoolKind.IO -> schedule = ioSchedule
                    else -> {}
                }
                schedule.worker = CallbackDispatcher(ioTasks, 2)
                schedule.submit()
            }
            val cachePool = ThreadPoolKind.Cache
            val cacheTasks = PreloadTasks.TASKS[cachePool]
            if (cacheTasks != null) {
                var schedule = TaskSchedule<Any>()
                schedule.kind = cachePool
                val singleSchedule = TaskSchedule<Any>()
                singleSchedule.kind = ThreadPoolKind.Single
                val cpuSchedule = TaskSchedule<Any>()
                cpuSchedule.kind = ThreadPoolKind.CPU
                val ioSchedule = TaskSchedule<Any>()
                ioSchedule.kind = ioPool
                // Cache matches no branch, so the else keeps the first schedule, whose kind is
                // already cachePool, and the Cache tasks run on the Cache pool through a
                // MultiCallbackAdapter.
                when (cachePool) {
                    ThreadPoolKind.Single -> schedule = singleSchedule
                    ThreadPoolKind.CPU -> schedule = cpuSchedule
                    ThreadPoolKind.IO -> schedule = ioSchedule
                    else -> {}
                }
                schedule.worker = MultiCallbackAdapter(cacheTasks, 5)
                schedule.submit()
            }
        }
    }
}
