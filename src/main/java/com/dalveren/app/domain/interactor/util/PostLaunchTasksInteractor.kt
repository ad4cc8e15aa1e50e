/*
 * Runs a long, ordered batch of one-shot work after app launch. It sets cookie and launch flags
 * from feature toggles, enables performance collection, and reports the device architecture once.
 * It then passes work tags to the scheduler object, dispatches device-info sync tasks, deletes or
 * trims cache folders and MMKV files, registers disk-usage cleanup callbacks, compresses logs and
 * may start map initialisation. All work happens in execute, which gets its Context from a
 * PostLaunchTasksContextHolder request. That Context is held weakly, and only the disk-usage block
 * needs it. Most steps catch their own exceptions so one failure does not stop the later steps.
 */
package com.dalveren.app.domain.interactor.util

import com.dalveren.app.util.AppLaunchHelper
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.work.impl.background.systemalarm.RescheduleReceiver
import androidx.work.impl.l
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.FirebasePerformance
import com.dalveren.app.domain.interactor.util.CameraLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.asm.anr.threadpool.AsyncExecutor
import com.dalveren.app.data.store.AppStatusStore
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.DeviceListStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.setting.MMKVOptimizationConfig
import com.dalveren.app.diskusagemanager.AppWebViewCleanupCallback
import com.dalveren.app.diskusagemanager.DiskUsageManagerUtil
import com.dalveren.app.diskusagemanager.MappingVersionComparator
import com.dalveren.app.diskusagemanager.callback.AppReactCleanupCallback
import com.dalveren.app.diskusagemanager.callback.AptLogCleanupCallback
import com.dalveren.app.diskusagemanager.callback.CleanupCallbackHelper
import com.dalveren.app.diskusagemanager.callback.DbCleanupCallback
import com.dalveren.app.diskusagemanager.callback.HttpCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ImageCacheFoldersMonitorCallback
import com.dalveren.app.diskusagemanager.callback.LruCacheModuleCleanupCallback
import com.dalveren.app.diskusagemanager.callback.MmkvCleanupCallback
import com.dalveren.app.diskusagemanager.callback.OfflineWebCleanupCallback
import com.dalveren.app.diskusagemanager.callback.OkhttpTempCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ReactHttpCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.ReactHttpFrescoCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.SharedPrefsCleanupCallback
import com.dalveren.app.diskusagemanager.callback.WebViewCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.ApmCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.FeedsCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.LivestreamingCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MFEFaceTrackerLiteBundleCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MediaSDKCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.MmcCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.PicassoCacheCleanupCallback
import com.dalveren.app.diskusagemanager.callback.business.SZLogCleanupCallback
import com.dalveren.app.domain.interactor.base.InteractorExecutor
import com.dalveren.app.domain.interactor.ringtone.RingtoneManager
import com.dalveren.app.manager.LaunchFlagManager
import com.dalveren.app.manager.PathManager
import com.dalveren.app.network.NetworkManager
import com.dalveren.app.network.http.util.CsrfTokenUtil
import com.dalveren.app.pkgsize.diskusage.GetDiskUsageSize
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.app.react.modules.app.appmanager.AppManager
import com.dalveren.app.react.modules.app.data.RnBundleInfoBridge
import com.dalveren.app.tracking.splogger.entity.CXIData
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.cookie.CookieDialogManager
import com.dalveren.app.ui.home.native_home.page.StartupTask
import com.dalveren.app.ui.home.native_home.page.StartupTaskRunnable
import com.dalveren.app.util.DataHelper
import com.dalveren.app.util.ExceptionTracker
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.MainThreadHelper
import com.dalveren.app.util.datapoint.base.common.ContentInfo
import com.dalveren.app.util.datapoint.base.common.DataSyncTask
import com.dalveren.app.util.datapoint.base.common.SyncPriority
import com.dalveren.app.util.datapoint.base.common.TriggerCondition
import com.dalveren.app.util.datapoint.base.common.TriggerListener
import com.dalveren.app.util.datapoint.base.triggerSource.DataPointGate
import com.dalveren.app.util.datapoint.base.triggerSource.IaFilter
import com.dalveren.app.util.datapoint.base.triggerSource.IaLaunchTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.LfFilter
import com.dalveren.app.util.datapoint.base.triggerSource.LfLaunchTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.MfFilter
import com.dalveren.app.util.datapoint.base.triggerSource.MfLaunchTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.PermissionFilter
import com.dalveren.app.util.datapoint.base.triggerSource.PermissionLaunchTrigger
import com.dalveren.app.util.datapoint.base.triggerSource.SignUpConfigTask
import com.dalveren.app.util.datapoint.deviceinfo.p1.DeviceInfoCollector
import com.dalveren.app.util.datapoint.deviceinfo.p1.IaDeviceInfo
import com.dalveren.app.util.datapoint.deviceinfo.p1.LfDeviceInfo
import com.dalveren.app.util.datapoint.deviceinfo.p1.MfDeviceInfo
import com.dalveren.app.util.datapoint.deviceinfo.p1.PermissionStatusInfo
import com.dalveren.app.util.datapoint.notification.NotificationInfo
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.app.util.firebase.FirebaseHelper
import com.dalveren.app.util.firebase.LogEventAction
import com.dalveren.app.util.firebase.SetPerformanceCollectionAction
import com.dalveren.app.util.featuretoggle.CcmsToggleListener
import com.dalveren.cookiesmanager.CookieFacade
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.diskusagemanager.CleanUpCallbackRegistry
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.DiskUsageManagerImpl
import com.dalveren.diskusagemanager.data.Mapping
import com.dalveren.diskusagemanager.util.DefaultCleanUpCallback
import com.dalveren.launch.network.LaunchNetworkManager
import com.dalveren.launch.network.LaunchNetworkRequest
import com.dalveren.library.dsmodeldownloader.diskManager.CleanupCallback
import com.dalveren.logger.manager.LoggerManager
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.splogger.LogEncryptionState
import com.ixbevo.merge_common.utils.EnvUtils
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Executes deferred tasks after app launch
 */
class PostLaunchTasksInteractor(
    private val appUtil: ExceptionTracker,
    private val settingConfigStore: SettingConfigStore,
    networkEventBus: NetworkEventBus,
    private val reactAppDataManager: RnBundleInfoBridge,
    private val advertisingIdStore: DataStore,
    private val deviceFlagStore: AppStatusStore,
    private val featureStore: DeviceListStore,
    private var launchLogger: DataHelper,
    private var ringtoneManager: RingtoneManager,
    private val networkManager: NetworkManager
) : InteractorExecutor(networkEventBus) {
    /**
     * Steps run strictly in source order on the calling thread, except the tasks handed to
     * AsyncExecutor, the scheduled pool and the map task. The request must be a
     * PostLaunchTasksContextHolder; any other Request subtype makes the cast throw before any step
     * runs.
     */
    override fun execute(request: InteractorExecutor.Request) {
        // Null when the caller passed null or the weak reference has already been cleared. Only
        // the disk-usage registration block further down checks and uses it, so every other step
        // still runs without a Context.
        val context = (request as PostLaunchTasksContextHolder).contextRef.get()
        reactAppDataManager.init()

        // Background sync defaults to off unless its toggle is set. Manager v2 defaults to on
        // unless its toggle is explicitly turned off.
        val enableCookieManagerBgSync = FeatureToggle2.isEnabledOrDefault("android_cookie_manager_background_sync", false)
        val enableCookieManagerV2 = FeatureToggle2.isEnabledOrDefault("android_cookie_use_manager_v2", true)

        // These fields are set on a global object, so whatever reads CookieFacade later sees these
        // values. The application context is used rather than the request's Context, so the weak
        // reference does not matter here.
        CookieFacade.context = ShopeeApplication.getInstance().applicationContext
        CookieFacade.enabled = false
        CookieFacade.useRemote = enableCookieManagerV2
        CookieFacade.syncInBackground = enableCookieManagerBgSync

        CookieDialogManager.isShowingConsent = false

        // Both flags become true before the remaining steps of execute have run, so readers of
        // these flags treat post-launch as done while cleanup is still in progress.
        LaunchFlagManager.setAppLaunched(true)
        LaunchFlagManager.setPostLaunchDone(true)

        CsrfTokenUtil.refresh()

        PluginRegistry.onPostLaunchTask()

        try {
            // On API 23 and above, collection is enabled only when featureStore.isDeviceInList()
            // is false. Below API 23 it is always enabled. Both paths either set the flag directly
            // or queue a SetPerformanceCollectionAction until FirebaseHelper reports it has
            // finished.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!featureStore.isDeviceInList()) {
                    if (FirebaseHelper.isFinished()) {
                        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
                    } else {
                        FirebaseHelper.whenFinished(SetPerformanceCollectionAction())
                    }
                }
            } else {
                if (FirebaseHelper.isFinished()) {
                    FirebasePerformance.getInstance().isPerformanceCollectionEnabled = true
                } else {
                    FirebaseHelper.whenFinished(SetPerformanceCollectionAction())
                }
            }
        } catch (e: Exception) {
            // A failure here is only logged; the tracker and architecture steps below still run.
            AppLogger.logException(e)
        }

        // Update tracker's advertising id as well
        val trackingMeta = ShopeeTracker.getInstance().trackingMeta
        val advertisingId = advertisingIdStore.advertisingId
        // The tracker meta is replaced only when the stored advertising id differs from the
        // current one. For example, a null meta id with a stored id of "x" triggers an update,
        // while equal ids skip the setTrackingMetaFunction call.
        if (trackingMeta.advertising_id == null || trackingMeta.advertising_id != advertisingId) {
            trackingMeta.advertising_id = advertisingId
            ShopeeTracker.getInstance().setTrackingMetaFunction(TrackingMetaSupplier(trackingMeta))
        }

        // Guarded by a persisted-looking flag that is set to true at the end of the block, so the
        // event is attempted once and then skipped on later runs as long as the store keeps the
        // value.
        if (!deviceFlagStore.architectureReported.value) {
            // set app architecture for ARMV8
            val bundle = Bundle()
            val isSupported = try {
                // An empty ABI array gives "No"; any exception while reading the array is logged
                // and also gives "No".
                Build.SUPPORTED_64_BIT_ABIS.size > 0
            } catch (e: Exception) {
                AppLogger.logException(e)
                false
            }
            bundle.putString("Supported", if (isSupported) "Yes" else "No")
            // Like the performance step, this either logs the event now or queues a LogEventAction
            // until FirebaseHelper has finished. Exceptions are swallowed.
            try {
                if (FirebaseHelper.isFinished()) {
                    FirebaseAnalytics.getInstance(ShopeeApplication.getInstance()).logEvent("64-Bit Architectures", bundle)
                } else {
                    FirebaseHelper.whenFinished(LogEventAction("64-Bit Architectures", bundle))
                }
            } catch (e: Exception) {
                // ignored
            }

            // Set even when logging the event threw, so a failed report is not retried.
            deviceFlagStore.architectureReported.value = true
        }

        // In both branches the "DataPointService" tag is passed to a on the object returned by
        // l.c. Only this branch then disables the RescheduleReceiver component and starts its own
        // repeating scheduler for the data point task.
        if (settingConfigStore.isDataPointOn(SppAuthManager.getInstance().loginTimestamp)) {
            try {
                AppLogger.log("DataPointerFixer cancel tasks")
                val workManager = l.c(ShopeeApplication.getInstance())
                workManager.a("DataPointService")
                val p: PackageManager = ShopeeApplication.getInstance().packageManager
                val componentName = ComponentName(ShopeeApplication.getInstance(), RescheduleReceiver::class.java)
                // DONT_KILL_APP stops the platform from killing the process for this change. The
                // disabled state stays until something enables the component again.
                p.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                // The pool is created on each run of this branch and is kept only in this local
                // variable.
                val executorService = Executors.newScheduledThreadPool(1)
                val dataPointPeriod = SettingConfigStore.getInstance().dataPointPeriod3
                // The first run has zero delay, then repeats every dataPointPeriod3 minutes; with
                // a period of 30 it fires at 0, 30 and 60 minutes. A period of zero or less makes
                // scheduleAtFixedRate throw IllegalArgumentException, which the catch below logs.
                executorService.scheduleAtFixedRate(StartupTaskRunnable.DATAPOINT_TASK, 0, dataPointPeriod, TimeUnit.MINUTES)
            } catch (throwable: Throwable) {
                AppLogger.logException(throwable)
            }
        } else {
            // When the data point setting is off, only the tag is passed to a; the receiver
            // component and scheduler are left as they are.
            try {
                val workManager = l.c(ShopeeApplication.getInstance())
                workManager.a("DataPointService")
            } catch (throwable: Throwable) {
                AppLogger.logException(throwable)
            }
        }
        // Runs on every launch regardless of the data-point branch above, with its own catch so a
        // failure there cannot skip this.
        try {
            AppLogger.log("BundleSyncScheduler", "disable bundle sync service, cancel tasks")
            val workManager = l.c(ShopeeApplication.getInstance())
            workManager.a("BundleSyncService")
        } catch (throwable: Throwable) {
            AppLogger.logException(throwable)
        }

        // The gate is used only to supply the permission request store for PermissionStatusInfo.
        val hfInfo = DeviceInfoCollector()
        // Each sync task is built the same way. Its content snapshot carries the current time and
        // the APP_LAUNCH priority, the same priority value is used as its source, and it gets
        // tracker content, a filter and a success callback before dispatch. This one uses an
        // always-true filter and a no-op callback.
        DataSyncTask("HFSyncInfo").apply {
            content = hfInfo.buildContent(ContentInfo(TimeHelper.getCurrentTime(), SyncPriority.APP_LAUNCH.value))
            source = SyncPriority.APP_LAUNCH.value
            trackerContent = hfInfo.buildTrackerContent()
            filter = TriggerCondition { true }
            successCallback = TriggerListener { }
            dispatch()
        }

        val iaInfo = IaDeviceInfo()
        // The IA, LF and MF tasks build both the filter and the success callback from the same
        // info object, so both see the state captured when that object was created.
        DataSyncTask("IASyncInfo").apply {
            content = iaInfo.buildContent(ContentInfo(TimeHelper.getCurrentTime(), SyncPriority.APP_LAUNCH.value))
            source = SyncPriority.APP_LAUNCH.value
            trackerContent = iaInfo.buildTrackerContent()
            filter = IaFilter(iaInfo)
            successCallback = IaLaunchTrigger(iaInfo)
            dispatch()
        }

        val lfInfo = LfDeviceInfo()
        DataSyncTask("LFSyncInfo").apply {
            content = lfInfo.buildContent(ContentInfo(TimeHelper.getCurrentTime(), SyncPriority.APP_LAUNCH.value))
            source = SyncPriority.APP_LAUNCH.value
            trackerContent = lfInfo.buildTrackerContent()
            filter = LfFilter(lfInfo)
            successCallback = LfLaunchTrigger(lfInfo)
            dispatch()
        }

        val mfInfo = MfDeviceInfo()
        DataSyncTask("MFSyncInfo").apply {
            content = mfInfo.buildContent(ContentInfo(TimeHelper.getCurrentTime(), SyncPriority.APP_LAUNCH.value))
            source = SyncPriority.APP_LAUNCH.value
            trackerContent = mfInfo.buildTrackerContent()
            filter = MfFilter(mfInfo)
            successCallback = MfLaunchTrigger(mfInfo)
            dispatch()
        }

        val notificationInfo = NotificationInfo()
        // Like the HF task, the notification task has an always-true filter and a no-op callback.
        DataSyncTask("NotificationSyncInfo").apply {
            content = notificationInfo.buildContent(ContentInfo(TimeHelper.getCurrentTime(), SyncPriority.APP_LAUNCH.value))
            source = SyncPriority.APP_LAUNCH.value
            trackerContent = notificationInfo.buildTrackerContent()
            filter = TriggerCondition { true }
            successCallback = TriggerListener { }
            dispatch()
        }

        // The three tasks are only handed to AsyncExecutor, so later steps do not wait for them.
        // Any exception thrown while handing them over is ignored and the remaining steps
        // continue.
        try {
            AsyncExecutor.execute(StartupTask.AppLaunchDataPoint)
            AsyncExecutor.execute(StartupTask.TrackerInitTask)
            // The tracker config (its data point strategy) is fetched and kept for the points after it.
            AsyncExecutor.execute(SignUpConfigTask.CONFIG)
        } catch (throwable: Exception) {
            /* ignore */
        }

        // Built with the application instance and DataPointGate.settingConfig, then dispatched
        // like the IA, LF and MF tasks, with its own filter and callback sharing this info object.
        val permissionInfo = PermissionStatusInfo(ShopeeApplication.getInstance(), DataPointGate.settingConfig)
        DataSyncTask("PermissionStatusSyncInfo").apply {
            content = permissionInfo.buildContent(ContentInfo(TimeHelper.getCurrentTime(), SyncPriority.APP_LAUNCH.value))
            source = SyncPriority.APP_LAUNCH.value
            trackerContent = permissionInfo.buildTrackerContent()
            filter = PermissionFilter(permissionInfo)
            successCallback = PermissionLaunchTrigger(permissionInfo)
            dispatch()
        }

        // Records a marker under the interactor name; it sits after all data sync dispatches and
        // before the login-dependent step.
        launchLogger.record("PostLaunchTaskInteractor")

        // Only for logged-out users, finishRequest is called for the AB-testing, auto-login and
        // unread-count launch requests. Each call fetches and casts the singleton again, so a
        // different implementation would throw here.
        if (!SppAuthManager.getInstance().isLoggedIn()) {
            (LaunchNetworkManager.getInstance() as LaunchNetworkManager).finishRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestABTesting)
            (LaunchNetworkManager.getInstance() as LaunchNetworkManager).finishRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestAutoLogin)
            (LaunchNetworkManager.getInstance() as LaunchNetworkManager).finishRequest(LaunchNetworkRequest.SHPLaunchNetworkRequestUnreadCount)
        }

        // The ringtone manager is prepared only when EnvUtils.enabled is true.
        if (EnvUtils.enabled) {
            ringtoneManager.prepare()
        }

        // This folder is removed whole on every launch, unlike the size-checked caches below. The
        // Boolean result of deleteRecursively is ignored, so a partial delete goes unreported.
        val reactHttpCacheDir = File(ShopeeApplication.getInstance().cacheDir, "REACT_HTTP_CACHE")
        if (reactHttpCacheDir.exists()) {
            try {
                reactHttpCacheDir.deleteRecursively()
            } catch (e: Exception) {
                AppLogger.logException(e)
            }
        }

        // clear cache data generated by 3rd party libs
        val app = ShopeeApplication.getInstance()
        val cacheDir = app.applicationContext.cacheDir
        val filesDir = app.applicationContext.filesDir

        // Picasso cache must be < 70M
        val picassoCache = File(cacheDir, "picasso-cache")
        // Deleted when the folder's files total more than 70 * 1024 * 1024 = 73,400,320 bytes. The
        // 5 MiB and 3 MiB checks below work the same way, at 5,242,880 and 3,145,728 bytes.
        if (picassoCache.walkTopDown().filter { it.isFile }.map { it.length() }.sum() > 70 * 1024 * 1024) {
            // For a missing folder, walkTopDown yields only the root, which is not a file, so the
            // sum is 0 and nothing is deleted. This size check is outside any try block.
            picassoCache.deleteRecursively()
        }

        val shopeePicassoCache = File(cacheDir, "shopee_picasso_cache")
        if (shopeePicassoCache.walkTopDown().filter { it.isFile }.map { it.length() }.sum() > 5 * 1024 * 1024) {
            shopeePicassoCache.deleteRecursively()
        }

        // This is a different folder from REACT_HTTP_CACHE, which was deleted above without a size
        // check.
        val frescoCache = File(cacheDir, "REACT_HTTP_CACHE_FRESCO")
        if (frescoCache.walkTopDown().filter { it.isFile }.map { it.length() }.sum() > 3 * 1024 * 1024) {
            frescoCache.deleteRecursively()
        }

        try {
            // Errors are ignored and the result is unused, so a missing folder is a no-op.
            File(filesDir, ".Fabric").deleteRecursively()
        } catch (e: Exception) {
            // ignored
        }

        // Deleted on every launch with no size check and no catch.
        File(cacheDir, "image_cache").deleteRecursively()

        // Runs only when a log service is present. The four CXI records go out in order: app,
        // device, network, disk. If appComponent is null or a call throws, the catch ignores it;
        // records already sent stay sent and the rest are skipped.
        SpLoggerHelper.getLogService()?.let { logger ->
            try {
                val deviceInfoProvider = ShopeeApplication.getInstance().appComponent!!.deviceInfoProvider
                logger.logWithCallback(ShopeeApplication.getInstance().moduleContext, "CXI", CXIData(CXIData.AppInfo()), null)
                logger.logWithCallback(ShopeeApplication.getInstance().moduleContext, "CXI", CXIData(CXIData.DeviceInfo(deviceInfoProvider)), null)
                logger.logWithCallback(ShopeeApplication.getInstance().moduleContext, "CXI", CXIData(CXIData.NetworkInfo(deviceInfoProvider)), null)
                logger.logWithCallback(ShopeeApplication.getInstance().moduleContext, "CXI", CXIData(CXIData.DiskInfo(deviceInfoProvider)), null)
            } catch (throwable: Throwable) {
                // ignored
            }
        }

        // clear share folder cache
        try {
            // The external path depends on the storage type. For any type other than the two
            // external ones, only the internal backup folder is cleared. A null from
            // getExternalFilesDir, for example when external storage is unavailable, skips the
            // external folder.
            val currentPath = when (PathManager.storageType) {
                PathManager.Storage.EXTERNAL_SCOPED -> ShopeeApplication.getInstance()
                    .getExternalFilesDir("sharing")?.absolutePath
                PathManager.Storage.EXTERNAL_LEGACY -> PathManager.getExternalLegacyPath("sharing")
                else -> null
            }
            val backupPath = PathManager.getInternalPath("sharing", false)
            currentPath?.let {
                val currentSharingFolder = File(it)
                currentSharingFolder.deleteRecursively()
            }
            // The internal backup folder is cleared independently of the external one, whichever
            // storage type is active.
            backupPath?.let {
                val backupSharingFolder = File(it)
                backupSharingFolder.deleteRecursively()
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        // clear notification media folder from ShopeeFolder
        try {
            val notificationMediaPath = PathManager.getShopeeFolderPath("notification_media", false)
            val notificationMediaFd = File(notificationMediaPath)
            // The existence check only avoids an unneeded delete; any exception from the path
            // lookup or the delete is logged and the MMKV trim below still runs.
            if (notificationMediaFd.exists()) {
                notificationMediaFd.deleteRecursively()
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        // trim mmkv files
        try {
            // mmkv root dir is null if mmkv is not initialized
            val mmkvRootDir = MMKV.getRootDir()
            // A null root directory is taken as MMKV not being initialised, so the whole trim is
            // skipped without touching defaultMMKV.
            if (mmkvRootDir == null) {
                AppLogger.log("stop trim mmkv, mmkv not initialized")
            } else {
                val mmkvOptimizationConfig: MMKVOptimizationConfig = SettingConfigStore.getInstance()
                    .diskUsageManagerConfig.mmkvOptimizationConfig
                val kv = MMKV.defaultMMKV()
                // With no stored value the default of 0 makes the interval check pass, so the
                // first run always trims.
                val lastTrimTime = kv.getLong("KEY_LAST_TRIM_TIME", 0)

                // With mmkvTrimTimeIntervalInHours set to 24 this is 86,400,000 ms. Trimming is
                // then skipped until now reaches lastTrimTime + 86,400,000.
                val timeInterval = TimeUnit.MILLISECONDS.convert(mmkvOptimizationConfig.mmkvTrimTimeIntervalInHours, TimeUnit.HOURS)
                if (System.currentTimeMillis() < lastTrimTime + timeInterval) {
                    AppLogger.log("stop trim mmkv, in time interval")
                } else {
                    // The timestamp is written before any file is trimmed. A failure partway
                    // through therefore still waits a full interval before the next attempt.
                    kv.putLong("KEY_LAST_TRIM_TIME", System.currentTimeMillis())

                    // trim mmkv file
                    val files = File(mmkvRootDir).listFiles()
                    if (files != null && files.isNotEmpty()) {
                        for (f in files) {
                            // Files ending in ".crc" are skipped, as is anything at or below the
                            // configured size threshold. Each remaining file is opened by its file
                            // name as the MMKV ID.
                            if (f.isFile && !f.name.endsWith(".crc") && f.length() > mmkvOptimizationConfig.mmkvTrimFileSizeThreshold) {
                                val sizeBeforeTrim = f.length()
                                val mmkv = MMKV.mmkvWithID(f.name)
                                mmkv.trim()
                                // Logs the size before trimming next to totalSize after, so the
                                // effect of each trim can be read from the log.
                                AppLogger.log("trim mmkv file:${f.name} from:$sizeBeforeTrim to:${mmkv.totalSize()}")
                            }
                        }
                    } else {
                        AppLogger.log("stop trim mmkv, no files")
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }

        // configure cameraview logging
        com.otaliastudios.cameraview.CameraLogger.registerLogger { _, tag, message, throwable ->
            CameraLogger.INSTANCE.a(tag, message, throwable)
        }
        // The logger registered just above forwards the tag, message and throwable of each record
        // to CameraLogger.INSTANCE.a and ignores the first lambda argument.
        com.otaliastudios.cameraview.CameraLogger.setLogLevel(2)

        // Started only after the cache, MMKV and logging steps above have finished.
        networkManager.start()

        // disk usage manager cleanup
        if (context != null) {
            // The parent of filesDir is used below to build the WebView cache path
            // "<parent>/cache/webview_<packageName>". The double-bang calls throw if filesDir or
            // appComponent is null, and this block has no catch.
            val parent = ShopeeApplication.getInstance().filesDir!!.parent
            val diskUsageManagerConfig = ShopeeApplication.getInstance().appComponent!!.settingConfigStore().diskUsageManagerConfig
            val cleanupCallbackHelper = CleanupCallbackHelper(diskUsageManagerConfig)

            // Callback registration happens only when the manager is enabled. The separate enabled
            // check further down then runs cancelCleanup after all registrations.
            if (DiskUsageManagerUtil.isDiskUsageManagerEnabled()) {
                val moduleContext = ShopeeApplication.getInstance().moduleContext
                val holder = DiskUsageManagerUtil.managerHolder
                // 配置 mapping
                if (holder.getConfig().isRegistered()) {
                    // Every unversioned mapping registers its feature name with its directories,
                    // each turned into a path by pathConverter.
                    holder.getConfig().getMapping().mappings.forEach { mapping ->
                        holder.registry.setFeaturePath(
                            mapping.featureName,
                            mapping.directories.map { holder.pathConverter.createPath(it) }
                        )
                    }

                    // Versioned mappings are walked in the order set by MappingVersionComparator.
                    // The first enabled one that matches wins: either startVersion <= version <
                    // endVersion, or startVersion <= version with endVersion == -1 meaning no
                    // upper bound. With version 320, a mapping [300, 330) matches; if none match,
                    // selectedMappings stays null and nothing more is registered.
                    val currentVersion = AppManager.getAppVersion().toLong()
                    val mappingWithVersion = holder.getConfig().getMappingWithVersion().mappingsWithVersion
                        .sortedWith(MappingVersionComparator())
                    var selectedMappings: List<Mapping>? = null
                    var earlyCleanup = false
                    for (mapping in mappingWithVersion) {
                        if (currentVersion >= mapping.startVersion && currentVersion < mapping.endVersion && mapping.enabled) {
                            selectedMappings = mapping.mappings
                            earlyCleanup = mapping.forEarlyCleanup
                            break
                        } else if (currentVersion >= mapping.startVersion && mapping.endVersion == -1L && mapping.enabled) {
                            selectedMappings = mapping.mappings
                            earlyCleanup = mapping.forEarlyCleanup
                            break
                        }
                    }

                    selectedMappings?.forEach {
                        val paths = it.directories.map { dir ->
                            holder.pathConverter.createPath(dir)
                        }
                        // Early-cleanup mappings are only registered as feature paths, like the
                        // unversioned ones. Others get a DefaultCleanUpCallback over the same
                        // converted directories.
                        if (earlyCleanup) {
                            holder.registry.setFeaturePath(it.featureName, paths)
                        } else {
                            holder.registry.registerCallback(
                                DefaultCleanUpCallback(
                                    it.featureName,
                                    directories = paths
                                )
                            )
                        }
                    }
                }

                // http cache
                val defaultCleanupCallbacks: List<DiskUsageManager.DiskCleanUpCallback> = listOf(
                    HttpCacheCleanupCallback(),
                    ReactHttpCacheCleanupCallback(),
                    ReactHttpFrescoCacheCleanupCallback(),
                    PicassoCacheCleanupCallback(),
                    LruCacheModuleCleanupCallback(),
                    AptLogCleanupCallback(),
                    DbCleanupCallback(),
                    ImageCacheFoldersMonitorCallback(),
                    OkhttpTempCleanupCallback(),
                    AppWebViewCleanupCallback(
                        diskUsageManagerConfig.webviewCacheConfig.maxAppWebViewPackageStorageSize,
                        moduleContext
                    ),
                    WebViewCacheCleanupCallback(
                        StringBuilder(parent).append(File.separatorChar)
                            .append("cache").append(File.separatorChar)
                            .append("webview_").append(ShopeeApplication.getInstance().packageName).toString(),
                        diskUsageManagerConfig.webviewCacheConfig.maxCacheWebViewStorageSize,
                        moduleContext
                    )
                )

                // merge pending callbacks into callback list
                val pendingCallbacks: List<DiskUsageManager.DiskCleanUpCallback> =
                    ServiceRouter.get(CleanUpCallbackRegistry::class.java)?.pendingCallbacks ?: emptyList()
                // Pending callbacks from the router are appended after the built-in list. A
                // missing registry or list becomes an empty list. These first two groups pass
                // false as the last argument and the last two groups pass true.
                cleanupCallbackHelper.registerCallbacks(context, moduleContext, defaultCleanupCallbacks + pendingCallbacks, false)

                // This group is registered separately from the defaults. CleanupCallback receives
                // the application context rather than the request's Context.
                val businessCallbacks: List<DiskUsageManager.DiskCleanUpCallback> = listOf(
                    ApmCleanupCallback(),
                    FeedsCleanupCallback(),
                    CleanupCallback(context.applicationContext),
                    LivestreamingCleanupCallback(),
                    MediaSDKCleanupCallback(),
                    MFEFaceTrackerLiteBundleCleanupCallback(),
                    MmcCleanupCallback(),
                    SZLogCleanupCallback()
                )
                cleanupCallbackHelper.registerCallbacks(context, moduleContext, businessCallbacks, false)

                cleanupCallbackHelper.registerCallbacks(
                    context,
                    moduleContext,
                    listOf(
                        SharedPrefsCleanupCallback(),
                        MmkvCleanupCallback(),
                        AppReactCleanupCallback(),
                        OfflineWebCleanupCallback()
                    ),
                    true
                )

                // Skipped entirely when the router has no CleanUpCallbackRegistry or its callbacks
                // are null.
                ServiceRouter.get(CleanUpCallbackRegistry::class.java)?.callbacks?.let {
                    cleanupCallbackHelper.registerCallbacks(
                        context,
                        moduleContext,
                        it,
                        true
                    )
                }
            }

            if (DiskUsageManagerUtil.isDiskUsageManagerEnabled()) {
                // Runs after all registrations above. The cast throws if getOrCreateManager
                // returns any other implementation, and nothing here catches it.
                val manager = DiskUsageManagerUtil.getOrCreateManager(ShopeeApplication.getInstance().moduleContext)
                (manager as DiskUsageManagerImpl).cancelCleanup(context.applicationContext)
            }
        }

        // Runs on every launch, whether or not the Context was still available.
        GetDiskUsageSize.get().diskUsage()

        try {
            // The source ends with a separator, so the archive is written inside it: with rootDirectory
            // "<root>/" it becomes "<root>/sp_logs/logs.zip". rootDirectory must end with a separator
            // for this join to hold.
            val compressSrc = ShopeeApplication.getInstance().appComponent!!.fileStorage().rootDirectory + "sp_logs" + File.separatorChar
            // It is inside the same try as the compression, so any exception from this call is
            // logged as a compression failure and the zip is skipped.
            androidx.constraintlayout.widget.h.c()
            LogEncryptionState.zipDirectory(compressSrc, compressSrc + "logs.zip")
        } catch (e: Exception) {
            // Any exception in the block, including a null appComponent, is logged under this tag;
            // the remaining steps still run.
            LoggerManager.getInstance().error(ShopeeApplication.getInstance().moduleContext, "SpLogCompressionManager", "Compress failed : $e")
        }

        AppLaunchHelper.onPostLaunch(ShopeeApplication.instance)

        // Each link is a safe call, so registration is silently skipped if the instance, component
        // or util is null.
        ShopeeApplication.getInstance()?.appComponent?.miscUtil()?.register(
            "spp_toggle-android",
            CcmsToggleListener()
        )

        // Map initialisation runs only when androidx.appcompat.g.C() returns false and the
        // renderer toggle is on; the toggle defaults to off.
        if (!androidx.appcompat.g.C() &&
            FeatureToggle2.isEnabledOrDefault("android_google_maps_new_renderer", false)
        ) {
            val mapInitTask = BackgroundInitTask.MAP_INIT
            // Either way the task runs on the main thread: directly if already there, otherwise
            // posted to the main handler and run later.
            if (MainThreadHelper.isMainThread()) {
                mapInitTask.run()
            } else {
                MainThreadHelper.getMainHandler().post { mapInitTask.run() }
            }
        }
    }

    /**
     * Carries the Context that execute reads. The WeakReference means holding this request does
     * not keep the Context from being collected, which is why execute can see null.
     */
    class PostLaunchTasksContextHolder constructor(context: Context?) : InteractorExecutor.Request(
        "PostLaunchTasksInteractor",
        "use_case_52",
        3000,
        false
    ) {
        val contextRef = WeakReference<Context?>(context)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
