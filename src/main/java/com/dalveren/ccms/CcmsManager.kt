/*
 * Sets up a config store under a base directory and chooses, on each read, between the
 * session-based v2 store and the legacy preference store from a persisted boolean flag. When the
 * builder enables v2, construction also builds a downloader, session store and syncer and starts
 * the syncer; otherwise it forces the stored flag to false. The api object and getModule recheck
 * v2Enabled on every call, so a change to the stored flag is seen without rebuilding the manager.
 * Change notifications from either store fan out through dispatcher classes, first to per-module
 * listeners and then to global ones, while a one-thread scheduler runs a periodic task.
 */
package com.dalveren.ccms

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.android.play.core.assetpacks.b1
import com.dalveren.app.asm.anr.threadpool.ExecutorProxy
import com.dalveren.app.asm.anr.threadpool.ThreadPoolProxy
import com.dalveren.ccms.fileDownloader.core.DownloadRequest
import com.dalveren.ccms.fileDownloader.retry.RetryPolicy
import com.dalveren.ccms.internal.CcmsInternalDownloader
import com.dalveren.ccms.interfaces.ConfigListener
import com.dalveren.ccms.net.ConfigFetcher
import com.dalveren.ccms.net.FileDownloadCallback
import com.dalveren.ccms.net.DownloadListener
import com.dalveren.ccms.net.DownloadManager2
import com.dalveren.ccms.net.V2DownloadCallback
import com.dalveren.ccms.net.HttpPostClient
import com.dalveren.ccms.storage.CcmsPreferenceStorage
import com.dalveren.ccms.storage.CcmsSessionStorage
import com.dalveren.ccms.storage.DefaultKvStorage
import com.dalveren.ccms.storage.StorageFactory
import com.dalveren.ccms.util.CcmsLogger
import com.dalveren.ccms.util.CcmsThreadFactory
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class CcmsManager(
    context: Context,
    ccmsConfig: CcmsConfig
) {

    companion object {
        private const val TAG = "CcmsManager"
        private const val KEY_V2_VALID = "v2_valid"
    }

    /**
     * Listeners keyed by module name. Both dispatchers call a module's list before
     * globalListeners, and a module with no entry only reaches the global ones.
     */
    internal val listeners = ConcurrentHashMap<String, ArrayList<ConfigListener>>()

    /**
     * Called for every changed module after the per-module list. addListener appends without a
     * duplicate check, so a listener added twice is called twice.
     */
    internal val globalListeners = ArrayList<ConfigListener>()

    /**
     * Period of the fixed-rate task in seconds: 600 means one run every ten minutes after the
     * initial delay.
     */
    internal val refreshIntervalSeconds = 600L

    // Single-thread scheduler shared through a static holder, created on first use
    private val scheduler: ScheduledThreadPoolExecutor by lazy {
        if (b1.f == null) {
            b1.f = ScheduledThreadPoolExecutor(1, CcmsThreadFactory())
        }
        b1.f
    }

    internal val config = ccmsConfig

    /**
     * Assigned only inside the init try block. If that block throws before the assignment, reading
     * this raises UninitializedPropertyAccessException.
     */
    internal lateinit var dirPath: String

    /** The table that holds the v2_valid flag; a sync that completes sets the flag there. */
    private var v2Flags: DefaultKvStorage? = null

    /** Read at each call, so once a sync has marked the v2 store valid the running manager reads it. */
    internal var v2Enabled = false
        get() = field || v2Flags?.store?.getBoolean(KEY_V2_VALID, false) == true
    /**
     * All five stay null if init throws early. With builder.enabled false, the first three stay
     * null. With v2 on at the later check, the last two stay null.
     */
    internal var syncCore: CcmsSyncer? = null
    internal var netClient: DownloadManager2? = null
    internal var v2Storage: CcmsSessionStorage? = null
    internal var legacyStorage: CcmsPreferenceStorage? = null
    internal var configFetcher: ConfigFetcher? = null

    /** The legacy store's modules (null with v2 on), which a refresh may reload first. */
    internal val cache: CcmsPreferenceStorage?
        get() = legacyStorage

    /** While set, the periodic refresh fetches nothing. */
    @Volatile
    internal var isRefreshSuspended = false

    init {

        try {
            val baseDir = ccmsConfig.builder.baseDir
            // A null or empty baseDir falls back to a ccms folder inside the app's files
            // directory. Any other value is used as given.
            dirPath = if (baseDir.isNullOrEmpty()) {
                context.filesDir.absolutePath + File.separator + "ccms"
            } else {
                baseDir
            }

            val factory = StorageFactory(context, dirPath)
            val ccmsV2Sdk = factory.getKvStorage("ccms_v2_sdk")
            // The cast throws for any other KvStorage type. The outer catch then logs it and skips
            // building the stores and scheduling.
            v2Flags = ccmsV2Sdk as DefaultKvStorage
            // Seeds the backing field from the stored flag. The getter ORs the field with the
            // store, so either one being true turns v2 on.
            v2Enabled = ccmsV2Sdk.store.getBoolean(KEY_V2_VALID, false)

            // Worked case: enabled with a stored flag of false builds the v2 objects here and
            // still builds the legacy store below, because v2Enabled reads false at that check.
            if (ccmsConfig.builder.enabled) {
                val fileDownloader = DownloadManager2(context, ccmsConfig, factory)
                val v2Storage = CcmsSessionStorage(ccmsConfig, ccmsV2Sdk, factory, fileDownloader)
                val syncCore = CcmsSyncer(ccmsConfig, v2Storage, fileDownloader, HttpPostClient())
                this.syncCore = syncCore
                // Started before netClient, v2Storage and the change listener are assigned, so the
                // dispatcher is attached only after start returns.
                syncCore.start()
                this.netClient = fileDownloader
                this.v2Storage = v2Storage
                // Module changes reported by the session store reach listeners and globalListeners
                // through this dispatcher.
                v2Storage.changeListener = ModuleChangeDispatcher(this)
            } else {
                try {
                    // Both the field and the stored value must be false, because the getter
                    // returns true if either is. The entry is removed and then rewritten as false.
                    v2Enabled = false
                    ccmsV2Sdk.remove(KEY_V2_VALID)
                    ccmsV2Sdk.putBoolean(KEY_V2_VALID, false)
                } catch (e: Exception) {
                    CcmsLogger.error("V2", e)
                }
            }

            // Reads the getter, so the legacy store and configFetcher are built only when neither
            // the field nor the stored flag is true. RefreshTask depends on configFetcher.
            if (!v2Enabled) {
                legacyStorage = CcmsPreferenceStorage(factory, config.executor, config, dirPath)
                configFetcher = ConfigFetcher(config, legacyStorage!!)
            }
            // Reached only when every step above succeeded. A caught exception leaves nothing
            // scheduled.
            scheduleRefresh()
        } catch (e: Exception) {
            CcmsLogger.error("internal", e)
        }

    }

    // Runs a periodic task on the scheduler and one task right away
    private fun scheduleRefresh() {
        // The initial delay of the fixed-rate task, in seconds, comes from
        // SamplingRandom.nextInt(3).
        val initialDelay = com.google.firebase.perf.config.SamplingRandom.nextInt(3).toLong()
        // Runs at a fixed rate with a period of refreshIntervalSeconds. On a one-thread scheduler,
        // a run that overruns delays the next one rather than overlapping it.
        scheduler.scheduleAtFixedRate(androidx.profileinstaller.k(this, 5), initialDelay, refreshIntervalSeconds, TimeUnit.SECONDS)
        // Submitted to the same scheduler, so it queues with the periodic task instead of running
        // beside it.
        ThreadPoolProxy.execute(scheduler, com.google.firebase.perf.transport.a_2(this, 2))
    }

    /**
     * Holds the object returned by api. It is assigned in the getter's also block.
     */
    private var cachedApi: CcmsInternalDownloader? = null

    /**
     * Builds one CcmsInternalDownloader on first access and caches it in cachedApi. Each call branches
     * on v2Enabled at call time, not at creation.
     */
    val api: CcmsInternalDownloader
        get() {
            return cachedApi ?: object : CcmsInternalDownloader {
                override fun downloadFile(url: String, dirPath: String, fileName: String?, md5: String, retryPolicy: RetryPolicy, listener: DownloadListener) {
                    // Checked on each call, so one cached object can switch between netClient and
                    // the legacy dispatcher. Does nothing when netClient is null.
                    if (v2Enabled) {
                        val manager = netClient
                        if (manager != null) {
                            CcmsLogger.info(TAG, "download file")
                            var final_filename = fileName
                            // A null or empty fileName becomes hashUrl(url). For example, with
                            // dirPath /d and hash H, the target is /d/H and the download goes
                            // first to /d/H.tmp.
                            if (final_filename == null || final_filename.isEmpty()) {
                                final_filename = manager.hashUrl(url)
                            }
                            val back = false
                            val finalFilePath = dirPath + File.separator + final_filename
                            val tempFilePath = "$finalFilePath.tmp"
                            val originUrl = url

                            // True for any non-empty url. It is passed to V2DownloadCallback
                            // together with the path built below.
                            val hasExtension = !TextUtils.isEmpty(originUrl)
                            // Always dirPath plus hashUrl(url), even when a fileName was given, so
                            // it can differ from finalFilePath.
                            val extension = StringBuilder().apply {
                                append(dirPath)
                                append(File.separator)
                                append(manager.hashUrl(url))
                            }.toString()

                            CcmsLogger.info("V2", "manual try to download , url is ${url}, path is:${finalFilePath}")

                            // The request writes to tempFilePath with backup off. Its callback
                            // gets both paths, md5, listener and url.
                            val request = DownloadRequest(Uri.parse(url))
                            request.tempFilePath = tempFilePath
                            request.backup = back
                            request.retryPolicy = retryPolicy
                            request.callback = V2DownloadCallback(manager, hasExtension, extension, tempFilePath, final_filename, finalFilePath, md5, listener, url)
                            manager.downloader.enqueue(request)

                        }
                    } else {
                        // Same layout as the v2 branch, but names come from dispatcher.md52 and
                        // completion goes to FileDownloadCallback. Does nothing when legacyStorage is
                        // null.
                        val storage = legacyStorage
                        if (storage != null) {
                            val dispatcher = storage.downloadDispatcher
                            var final_filename = fileName
                            if (final_filename == null || final_filename.isEmpty()) {
                                final_filename = dispatcher.md52(url)
                            }
                            val back = false
                            val finalFilePath = dirPath + File.separator + final_filename
                            val tempFilePath = "$finalFilePath.tmp"
                            val originUrl = url

                            val hasExtension = !TextUtils.isEmpty(originUrl)
                            val extension = StringBuilder().apply {
                                append(dirPath)
                                append(File.separator)
                                append(dispatcher.md52(url))
                            }.toString()

                            CcmsLogger.debug("CcmsFileDownload", "manual try to download , url is ${url}, path is:${finalFilePath}")

                            val request = DownloadRequest(Uri.parse(url))
                            request.tempFilePath = tempFilePath
                            request.backup = back
                            request.retryPolicy = retryPolicy
                            // The argument order differs from V2DownloadCallback: url comes before
                            // listener here.
                            request.callback = FileDownloadCallback(dispatcher, hasExtension, extension, tempFilePath, final_filename, finalFilePath, md5, url, listener)
                            dispatcher.fileDownloader.enqueue(request)
                        }
                    }
                }

                override fun refreshAll() {
                    CcmsLogger.info("CcmsManager", "forceRefreshData")
                    // Both branches hand the work to config.executor. The legacy branch runs
                    // RefreshTask with forceRefresh set to true.
                    if (v2Enabled) {
                        ExecutorProxy.execute(config.executor, com.google.firebase.perf.transport.b_2(this@CcmsManager, 4))
                    } else {
                        ExecutorProxy.execute(config.executor, RefreshTask(this@CcmsManager, true))
                    }
                }

                override fun addListener(listener: ConfigListener) {
                    globalListeners.add(listener)
                }

                override fun getModuleConfig(moduleName: String): MutableMap<String, String> {
                    // When the chosen store is null, the result is a new empty LinkedHashMap
                    // rather than null.
                    return if (v2Enabled) {
                        v2Storage?.getModuleConfig(moduleName) ?: LinkedHashMap()
                    } else {
                        legacyStorage?.getModuleConfig(moduleName) ?: LinkedHashMap()
                    }
                }

                override fun getAllModules(): Map<String, CcmsModule> {
                    // Every key is re-resolved through getModule, so entries whose lookup returns
                    // null or throws are left out. Results keep iteration order and are keyed by
                    // moduleName.
                    return LinkedHashMap<String, CcmsModule>().apply {
                        if (v2Enabled) {
                            // Only the keys of getModules() are used; their values are ignored.
                            v2Storage?.getModules()?.forEach { p ->
                                getModule(p.key)?.let {
                                    put(it.moduleName, it)
                                }
                            }
                        } else {
                            // Here the key comes from each entry value's moduleName, not from the
                            // entry key.
                            legacyStorage?.getSnapshot()?.getModuleMap()?.entries?.forEach { f ->
                                val key = f.value.moduleName
                                getModule(key)?.let {
                                    put(key, it)
                                }
                            }
                        }
                    }
                }
            }.also {
                cachedApi = it
            }
        }

    /**
     * Locks on the manager, so concurrent getModule calls, including those made from
     * getAllModules, run one at a time.
     */
    @Synchronized
    fun getModule(moduleName: String): CcmsModule? {
        try {
            return if (v2Enabled) {
                v2Storage?.getModule(moduleName)
            } else {
                legacyStorage?.getModule(moduleName)
            }
        } catch (e: Exception) {
            CcmsLogger.error("internal", e)
            return null
        }
    }
}
