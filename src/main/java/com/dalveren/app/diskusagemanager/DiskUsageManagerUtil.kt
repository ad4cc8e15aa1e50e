/*
 * Process-wide entry point for disk usage management. It holds one cleanup registry, resolves the
 * storage module lazily, and builds and caches a DiskUsageManagerImpl configured from server
 * settings. Creating the manager registers this object as the storage module's listener, so
 * storage summaries flow back through onStorageDataReceived into setStorageInfo, and folder sizes
 * are requested from the storage module. The manager's cleanup summaries become one tracking event
 * per feature and directory. deleteFiles separately removes named files under a base folder on a
 * background coroutine.
 */
package com.dalveren.app.diskusagemanager

import com.google.gson.JsonArray
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.util.featuretoggle.FeatureToggle2
import com.dalveren.core.context.BaseContext
import com.dalveren.core.datastore.DataStoreHolder
import com.dalveren.diskusagemanager.DiskCleanUpRegistryImpl
import com.dalveren.diskusagemanager.DiskUsageManager
import com.dalveren.diskusagemanager.DiskUsageManagerImpl
import com.dalveren.diskusagemanager.config.CleanupConfig
import com.dalveren.diskusagemanager.data.DiskItem
import com.dalveren.diskusagemanager.data.FolderRecord
import com.dalveren.diskusagemanager.data.StorageInfo
import com.dalveren.luban.api.storage.StorageModuleApi
import com.dalveren.luban.api.storage.data.StorageInfoListener
import com.dalveren.luban.api.storage.data.StorageSummaryInfo
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DiskUsageManagerUtil : StorageInfoListener {
    /**
     * The toggle is read once per process, so a later change takes effect only after a restart.
     */
    private val useDiskUsageManager by lazy {
        FeatureToggle2.isEnabledOrDefault("android_use_disk_usage_manager", true)
    }

    val storageModuleApi: StorageModuleApi? by lazy {
        // Resolution tries SpearLoader first, then the registered factory; a throw from
        // SpearLoader counts as not found.
        var api: StorageModuleApi? = try {
            SpearLoader.get(StorageModuleApi::class.java)
        } catch (e: Throwable) {
            null
        }
        if (api == null) {
            // In debug builds a missing module is an init error; otherwise fall back to null
            api = if (AppContextHolder.isDebug) {
                // If this throws, lazy caches no value, so the next access tries resolution again.
                SpearRegistry.factories[StorageModuleApi::class.java]?.invoke() as? StorageModuleApi
                    ?: throw RuntimeException("get ${StorageModuleApi::class.java.simpleName} before init, please check your init logic, and ensure deploy by reflect in SpearCollector")
            } else {
                try {
                    SpearRegistry.factories[StorageModuleApi::class.java]?.invoke() as? StorageModuleApi
                } catch (e: Throwable) {
                    null
                }
            }
        }
        api
    }

    /**
     * This single registry is shared with ListenerProvider and with managerHolder.
     */
    val cleanupListener: DiskCleanUpRegistryImpl = DiskCleanUpRegistryImpl()

    private val earlyCleanupEnabled: Boolean by lazy {
        FeatureToggle2.isEnabledOrDefault("android_disk_usage_manager_early_cleanup", true)
    }

    val defaultCleanupFactory by lazy {
        DefaultCleanupCallback()
    }

    val managerHolder by lazy {
        DiskUsageManagerFactory(
            diskUsageCollector = DiskUsageCollector(),
            cleanupListener = cleanupListener
        )
    }

    var initialized: Boolean = false

    /**
     * Set on first creation and returned by later getOrCreateManager calls; onStorageDataReceived
     * casts the manager back to this type.
     */
    var cachedManager: DiskUsageManagerImpl? = null

    fun isDiskUsageManagerEnabled(): Boolean = useDiskUsageManager

    fun getOrCreateManager(baseContext: BaseContext): DiskUsageManager {
        // Settings are read on every call, even when the cached manager is returned; the !! throws
        // if appComponent is null.
        val settingsConfig = ShopeeApplication.getInstance().appComponent!!.settingConfigStore().diskUsageManagerConfig
        // Windows are in milliseconds: defaultWindow is 86,400,000. A setting of 6 hours gives a
        // minDefaultWindow of 21,600,000, and a negative setting falls back to 24 hours.
        return cachedManager ?: DiskUsageManagerImpl(
            baseContext,
            CleanupConfig(
                maxAvailableStorageSizePercentage = settingsConfig.maxAvailableStorageSize,
                maxTotalStorageSizePercentage = settingsConfig.maxTotalStorageSizeByPercentage,
                defaultWindow = TimeUnit.MILLISECONDS.convert(24, TimeUnit.HOURS),
                minDefaultWindow = TimeUnit.MILLISECONDS.convert(settingsConfig.minimumHoursUntilNextCleanup.takeIf { it >= 0 } ?: 24, TimeUnit.HOURS),
                summaryCallback = { cleanupSummary ->
                    if (isDiskUsageManagerEnabled()) {
                        // Folder records are indexed by directory so that each mapping directory
                        // needs one lookup; if a directory appears twice, the last record wins.
                        val folderMap: HashMap<String, FolderRecord> = HashMap()
                        var isExtremeCleanup = false

                        cleanupSummary.folderRecords.forEach { folder ->
                            folderMap[folder.directory] = folder
                        }

                        cleanupSummary.mappings.forEach { mapping ->
                            mapping.directories.forEach { dirName ->
                                val folderRecord = folderMap[dirName]

                                if (folderRecord != null) {
                                    // One event is built per directory that has a record.
                                    // Directories without a record are skipped, and a directory
                                    // listed under two features yields two events. A null event
                                    // turns every add and report below into a no-op.
                                    val event = LuBanMgr.getCustomTracker().getApi().newEvent(9029)
                                    // The event fields go in this order: feature, directory, size
                                    // before and after, file count before and after, duration,
                                    // cleanup type.
                                    event?.addString(mapping.featureName)
                                    event?.addString(folderRecord.directory)
                                    event?.addLong(folderRecord.stats.sizeBeforeCleanup)
                                    event?.addLong(folderRecord.stats.sizeAfterCleanup)
                                    event?.addLong(folderRecord.stats.fileCountBeforeCleanup)
                                    event?.addLong(folderRecord.stats.fileCountAfterCleanup)
                                    event?.addLong(folderRecord.stats.cleanupDuration)
                                    event?.addString(folderRecord.cleanupType)

                                    if (folderRecord.cleanupType == "Extreme cleanup") {
                                        isExtremeCleanup = true
                                        // Extreme cleanups also carry the stored script time and
                                        // app disk size, each 0 when absent.
                                        val jsScriptTimeVal = DataStoreHolder
                                        var timeVal = jsScriptTimeVal
                                            .getStore(ShopeeApplication.getInstance().moduleContext)
                                            .getLong("jsScriptExecutionTime", 0L)
                                        val appSizeVal = DataStoreHolder.getStore(ShopeeApplication.getInstance().moduleContext).getLong("appUsedDiskSize", 0L)
                                        event?.addLong(timeVal)
                                        event?.addLong(appSizeVal)
                                    }

                                    event?.report()
                                }
                            }
                        }

                        // The stored values are removed only after all events are built, so every
                        // extreme record in one summary reports the same numbers.
                        if( isExtremeCleanup){
                            DataStoreHolder.getStore(ShopeeApplication.getInstance().moduleContext).remove("jsScriptExecutionTime")
                            DataStoreHolder.getStore(ShopeeApplication.getInstance().moduleContext).remove("appUsedDiskSize")
                        }
                    }
                }
            )
        ).also {
            // Because the manager is cached, the listener is set once per created manager, not on
            // every call.
            storageModuleApi?.setListener(this)
            cachedManager = it
            // Sizes come from the storage module; a negative size or a missing module yields null.
            it.setSizeCalculator { filePath ->
                storageModuleApi?.getFolderDiskSize(filePath)?.takeIf { it >= 0 }
            }
        }
    }

    /*
    Forwards storage data reported by the storage module
    to the disk usage manager
    */
    override fun onStorageDataReceived(data: StorageSummaryInfo) {
        if (isDiskUsageManagerEnabled()) {
            // The first data received may create the manager, which sets this listener again.
            val manager = getOrCreateManager(ShopeeApplication.getInstance().moduleContext)
            val info = StorageInfo(
                appExternalSize = data.appExternalSize,
                appInternalSize = data.appInternalSize,
                appInstalledSize = data.appInstalledSize,
                appUsedDiskSize = data.appUsedDiskSize,
                totalDiskSize = data.totalDiskSize,
                availableDiskSize = data.availableDiskSize,
                fileList = data.fileList.map {
                    DiskItem(
                        diskSize = it.diskSize,
                        fileSize = it.fileSize,
                        isFolder = it.isFolder,
                        lastModifyInternal = it.lastModifyInternal,
                        path = it.path
                    )
                }
            )
            (manager as DiskUsageManagerImpl).setStorageInfo(info)
        }
    }

    private fun isInsideBase(file: File, basePath: String): Boolean {
        // Example: base /data/files with entry ../other canonicalizes to /data/other, which lacks
        // the /data/files/ prefix and is rejected. The trailing separator also keeps /data/filesX
        // out.
        val base = File(basePath + File.separator).canonicalPath
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        return file.canonicalPath.startsWith(prefix)
    }

    fun deleteFiles(files: JsonArray, basePath: String) {
        // An empty array returns before any coroutine is launched.
        if (files.isEmpty) return

        // The new IO scope is neither kept nor cancelled, so the call returns at once and the
        // deletion finishes in the background.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            try {
                files.forEach { fileElement ->
                    val fileNameStr = fileElement.asString
                    // Empty names are skipped because they would resolve to the base folder
                    // itself.
                    if (fileNameStr.isNullOrEmpty()) {
                        SpLoggerHelper.log("deleteFiles empty path element: " + fileElement.asString)
                        return@forEach
                    }
                    val filePath = basePath + File.separator + fileElement.asString
                    val file = File(filePath)
                    if (!isInsideBase(file, basePath)) {
                        SpLoggerHelper.log("deleteFiles $filePath outside base path")
                        return@forEach
                    }
                    // A missing file is only logged, never treated as an error.
                    if (file.exists()) {
                        val result = androidx.appcompat.d.C(filePath)
                        SpLoggerHelper.log("deleteFiles $filePath result: $result")
                    } else {
                        SpLoggerHelper.log("deleteFiles $filePath not exist")
                    }
                }
            } catch (ex: Throwable) {
                // An element whose asString throws, such as a JSON object, lands here and ends the
                // loop, leaving later files untouched.
                SpLoggerHelper.log("deleteFiles error: $ex")
                return@launch
            }
        }
    }
}
