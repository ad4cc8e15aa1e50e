/*
 * Routes module installs to a lazily built SplitInstallManager and React bundle downloads to the
 * plugin downloader, and keeps in-memory session tables that download callbacks update. Module
 * sessions live in downloadSessions under sorted module names, bundle sessions in splitRequests
 * under sorted bundle names, and combined requests in moduleStates under "<modules>&<bundles>".
 * The companion functions update these tables and send results to per-session and provider-wide
 * listeners. A request that shows a loading UI launches DynamicFeatureLoadingActivity_, and
 * setSessionIds later hands that activity its ids. Module downloads go through
 * PluginRetryDownloadQueue while it holds items, and again after some start failures.
 */
package com.dalveren.app.react.modules.app.dynamicfeatures

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.dynamicfeatures.DynamicFeatureHolder
import com.dalveren.addon.dynamicfeatures.DynamicFeatureProvider
import com.dalveren.addon.dynamicfeatures.proto.*
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.dynamic.wrapper.DynamicWrapperRunnable
import com.dalveren.app.e2ereporting.FlowTracker
import com.dalveren.app.plugin.DownloadTrigger
import com.dalveren.app.plugin.PluginInitHelper
import com.dalveren.app.plugin.PluginManager
import com.dalveren.app.plugin.PluginRetryDownloadItem
import com.dalveren.app.plugin.PluginRetryDownloadQueue
import com.dalveren.app.plugin.dynamicfeature.DynamicFeatureLoadingActivity
import com.dalveren.app.plugin.dynamicfeature.DynamicFeatureLoadingActivity_
import com.dalveren.app.react.ReactManager
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.core.df.googleimpl.GoogleSplitFactory
import com.dalveren.core.dynamicdelivery.SplitInstallManager
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallException
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallRequest
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitSessionState
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskFailureListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskSuccessListener
import com.ixbevo.cybereye.utils.MetricFactory
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedList

/**
 * Holds the Android context used to launch the loading screen, and an optional extraTag that
 * becomes the second tag of both analytics events this class reports.
 */
class DynamicFeaturesProviderV2(
    internal val context: Context,
    private val extraTag: String?,
) : DynamicFeatureProvider {

    /**
     * Fixed at false, so each dfEnabled check takes its false branch: module statuses start at 1,
     * and downloadRNBundles skips the module install and downloads bundles only.
     */
    private val dfEnabled: Boolean = false

    companion object {
        /**
         * Applies a status report to a combined session and copies each non-null argument onto it.
         * The target is the session whose module part matches, or failing that, whose bundle part
         * matches. The overall status only moves upward. When the recomputed value is larger, it
         * is stored and sent to the session's listeners and to updateListeners, and the session is
         * dropped once it reaches 5 or 7. A report that matches no key is ignored.
         */
        @JvmStatic
        fun updateSessionStatus(
            manager: DynamicFeaturesProviderV2,
            sessionId: Int? = null,
            rnSessionId: Int? = null,
            moduleNames: List<String>? = null,
            bundleNames: List<String>? = null,
            moduleDownloadStatus: Int? = null,
            bundleDownloadStatus: Int? = null,
            moduleDownloadErrorCode: Int? = null,
            bundleDownloadErrorMessage: String? = null,
        ) {
            // Session keys have the form "<modules>&<bundles>"; modules are matched first, then bundles
            var combinedId: String? = null
            if (moduleNames != null) {
                val moduleNamesStr = moduleNames.sorted().joinToString(",")
                // A key whose split on "&" does not give exactly two parts never matches, for
                // example when a name itself contains "&".
                combinedId = manager.moduleStates.keys.firstOrNull { label ->
                    val ids = label.split("&")
                    ids.size == 2 && ids[0] == moduleNamesStr
                }
            }
            if (combinedId == null && bundleNames != null) {
                val bundleNamesStr = bundleNames.sorted().joinToString(",")
                combinedId = manager.moduleStates.keys.firstOrNull { label ->
                    val ids = label.split("&")
                    ids.size == 2 && ids[1] == bundleNamesStr
                }
            }
            combinedId?.let {
                manager.moduleStates[it]?.apply {
                    if (sessionId != null) this.sessionId = sessionId
                    if (rnSessionId != null) this.rnSessionId = rnSessionId
                    if (moduleDownloadStatus != null) this.moduleDownloadStatus = moduleDownloadStatus
                    if (bundleDownloadStatus != null) this.bundleDownloadStatus = bundleDownloadStatus
                    if (moduleDownloadErrorCode != null) this.moduleDownloadErrorCode =
                        moduleDownloadErrorCode
                    if (bundleDownloadErrorMessage != null) this.bundleDownloadErrorMessage =
                        bundleDownloadErrorMessage

                    // These are read after the assignments above, so they hold any value just
                    // reported in this call.
                    val moduleStatus = this.moduleDownloadStatus
                    val bundleStatus = this.bundleDownloadStatus
                    val originalStatus = status ?: 0
                    var newStatus = status ?: 0
                    // A module report in pendingStatusCodes is combined with the stored bundle
                    // status by taking the smaller one. Example: stored status 1, bundle status 2
                    // and module report 5 give min(2, 5) = 2, which is above 1, so listeners see
                    // 2.
                    if (moduleDownloadStatus != null && moduleDownloadStatus in manager.pendingStatusCodes && bundleStatus != null) {
                        newStatus = minOf(bundleStatus, moduleDownloadStatus)
                    }
                    // This is the same rule for a bundle report. If both statuses arrive in one
                    // call, this result replaces the module-side result.
                    if (bundleDownloadStatus != null && bundleDownloadStatus in manager.pendingStatusCodes && moduleStatus != null) {
                        newStatus = minOf(moduleStatus, bundleDownloadStatus)
                    }
                    // A 6 on either side forces 6, whatever minimum was computed above.
                    if (moduleDownloadStatus == 6 || bundleDownloadStatus == 6) {
                        newStatus = 6
                    }
                    // Equal or lower values are dropped without any notification, so repeated or
                    // out-of-order reports cannot move the status back.
                    if (newStatus > originalStatus) {
                        this.status = newStatus
                        val result = DynamicFeaturesGetCombinedDownloadSessionStatusResponse(
                            sessionId = this.sessionId,
                            rnSessionId = this.rnSessionId,
                            moduleNames = this.moduleNames,
                            bundleNames = this.bundleNames,
                            status = newStatus,
                            moduleDownloadStatus = this.moduleDownloadStatus,
                            bundleDownloadStatus = this.bundleDownloadStatus,
                            moduleDownloadErrorCode = this.moduleDownloadErrorCode,
                            bundleDownloadErrorMessage = this.bundleDownloadErrorMessage
                        )
                        manager.moduleStates[it]?.listeners?.forEach { statusListener ->
                            statusListener.onResult(
                                BridgeResult2.success(result)
                            )
                        }
                        manager.updateListeners.forEach { listener ->
                            listener.onResult(BridgeResult2.success(result))
                        }
                        // Removal comes after notification, so listeners see the final status
                        // before the session and its listener list are forgotten.
                        if (newStatus == 5 || newStatus == 7) {
                            manager.moduleStates.remove(it)
                        }
                    }
                }
            }
        }

        /**
         * Creates the module download session under the sorted module key on first use, or
         * refreshes its sessionId on reuse, then appends the listener. A null listener leaves
         * downloadSessions untouched, so nothing is recorded for that request.
         */
        internal fun registerBundleListener(
            self: DynamicFeaturesProviderV2,
            sessionId: Int,
            moduleNames: List<String>,
            listener: DynamicFeatureResultListener?,
        ) {
            listener?.let {
                val sessionKey = self.buildSessionKey(moduleNames)
                if (self.downloadSessions.containsKey(sessionKey) == false) {
                    self.downloadSessions[sessionKey] = DynamicFeaturesDFModuleDownloadSession(
                        sessionId,
                        moduleNames,
                        System.currentTimeMillis(),
                        ArrayList(),
                    )
                } else {
                    self.downloadSessions[sessionKey]?.sessionId = sessionId
                }
                self.downloadSessions[sessionKey]?.listeners?.add(listener)
            }
        }

        /**
         * Pushes a bundle download update to the request's own listeners, then to every
         * provider-wide progress listener, both through onProgress with the same result object. A
         * null error message is sent as an empty string.
         */
        internal fun notifySplitStatus(
            self: DynamicFeaturesProviderV2,
            requestKey: String,
            status: Int,
            errorMessage: String?,
            progress: Int,
        ) {
            val requestInfo = self.splitRequests[requestKey]
            requestInfo?.let { info ->
                val result = GetRNDownloadSessionStatusResponse(
                    info.rnSessionId,
                    info.bundleNames,
                    status,
                    errorMessage ?: "",
                    progress
                )
                val resultCombine = BridgeResult2.success(result)
                info.listeners.forEach { listener ->
                    listener.onProgress(resultCombine)
                }
                self.progressListeners.forEach { listener ->
                    listener.onProgress(resultCombine)
                }
            }
            // Statuses 5 and 6 end the request, so a later requestDownloadSession for the same
            // bundles starts a new download. The removal runs even when no request matched.
            when(status) {
                5, 6 -> self.splitRequests.remove(requestKey)
            }
        }
    }

    /**
     * Built on first access through dynamicDeliveryManager. Kotlin's default lazy mode
     * synchronises that first build.
     */
    private val deliveryManagerLazy: Lazy<SplitInstallManager> =
        lazy { DynamicDeliveryProviderFactory(this).provider }
    /**
     * Only requestDownloadSession increments this, so bundle session ids run 1, 2, 3 for the
     * provider's lifetime and 0 stays free to mean that no bundle download started.
     */
    internal var sessionCounter = 0
    /**
     * Holds module install sessions keyed by buildSessionKey of the resolved module names. The
     * status and cancel calls look sessions up here.
     */
    internal val downloadSessions =
        HashMap<String, DynamicFeaturesDFModuleDownloadSession>()
    /**
     * Holds bundle downloads keyed by the sorted, comma-joined bundle names. The same string goes
     * to BundleDownloadCallback as requestKey, and notifySplitStatus and cancelRNBundleDownload
     * use it to find the entry.
     */
    internal val splitRequests =
        HashMap<String, DynamicFeaturesRNBundleDownloadSession>()
    /**
     * Holds combined module-and-bundle sessions keyed by "<sorted modules>&<sorted bundles>".
     * downloadRNBundles builds these keys and updateSessionStatus splits them.
     */
    private var moduleStates =
        HashMap<String, DynamicFeaturesCombinedDownloadSession>()
    internal var statusListeners = ArrayList<DynamicFeatureResultListener>()
    private var progressListeners = ArrayList<DynamicFeatureProgressListener>()
    private var updateListeners = ArrayList<RNBundleResultListener>()
    /**
     * A reported status in this set is merged with the other side's status by taking the minimum,
     * in updateSessionStatus.
     */
    private val pendingStatusCodes = hashSetOf(1, 2, 5, 6)
    /**
     * confirmInstall looks up session states here by session id.
     */
    internal val sessionStates: MutableMap<Int, SplitSessionState> = HashMap()

    /**
     * Runs after the property initialisers above and depends on them. Reading
     * dynamicDeliveryManager builds the lazy manager, and the global listener receives a provider
     * whose maps already exist. Placed above those declarations, this block would find
     * deliveryManagerLazy unset.
     */
    init {
        // The global split factory is only set once
        val globalSplitFactory = GoogleSplitFactory()
        if (com.chinanetcenter.wcs.android.entity.c.d == null) {
            com.chinanetcenter.wcs.android.entity.c.d = globalSplitFactory
        }
        // Each provider instance registers its own global listener, so a second instance adds a
        // second listener.
        val globalSplitInstallListener = DynamicFeaturesGlobalListener(this)
        dynamicDeliveryManager.registerListener(globalSplitInstallListener)
    }

    /**
     * Answers asynchronously with the delivery manager's live state for the session recorded under
     * the sorted module key. Names that resolve to nothing, or that have no recorded session, get
     * an error at once.
     */
    override fun getDownloadSessionStatus(
        moduleNames: List<String>,
        listener: DynamicFeatureResultListener
    ) {
        val inputModuleNames = PluginManager.resolveIds(moduleNames)
        if (inputModuleNames.isEmpty()) {
            listener.onResult(BridgeResult2.error("moduleNames should not be empty"))
            return
        }
        val key = buildSessionKey(inputModuleNames)
        if (downloadSessions.containsKey(key) == false) {
            listener.onResult(BridgeResult2.error("Download session cannot be found"))
        } else {
            val sessionId = downloadSessions[key]?.sessionId ?: return
            dynamicDeliveryManager.getSessionState(sessionId)
                .addOnSuccessListener(DownloadStatusSuccessListener(listener))
                .addOnFailureListener(DownloadStatusFailureListener(listener))
        }
    }

    /**
     * Starts or queues an install of the resolved modules and can open the loading screen.
     * callback receives only the start response. listener is attached to the module session
     * through startModulesDownload once an id exists.
     */
    override fun downloadDFModules(
        moduleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DFModuleDownloadListener,
        listener: DynamicFeatureResultListener,
    ) {
        SpLoggerHelper.log(
            "[Shopee DFM] DynamicFeaturesProviderV2 | Store = huawei | isDfEnabled = $dfEnabled | downloadDFModules $moduleNames",
        )
        val inputModuleNames = PluginManager.resolveIds(moduleNames)
        if (inputModuleNames.isEmpty()) {
            callback.onResult(BridgeResult2.error("moduleNames should not be empty"))
            return
        }
        val moduleNamesList = LinkedList<String>()
        inputModuleNames.forEach { name ->
            moduleNamesList.add(name)
        }
        // The loading screen opens only when loadingUI is positive and at least one module is not
        // yet installed. Example: modules [a, b] with only a installed still show it.
        if (loadingUI != null && loadingUI > 0) {
            var shouldShow = false
            for (moduleName in inputModuleNames) {
                if (!dynamicDeliveryManager.installedModules.contains(moduleName)) {
                    shouldShow = true
                }
            }
            if (shouldShow) {
                val intent = Intent(context, DynamicFeatureLoadingActivity_::class.java)
                intent.putExtra("downloadType", 0)
                intent.putExtra("loadingUI", loadingUI)
                intent.putExtra("hideCancelButton", hideCancelButton)
                intent.putExtra("moduleNames", ArrayList(inputModuleNames))
                // NEW_TASK lets the non-Activity path start the screen from an application
                // context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (context is Activity) {
                    // A negative request code tells Android to deliver no result back to the
                    // caller.
                    ActivityCompat.startActivityForResult(context, intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }
            }
        }
        // While retries are pending, the new request goes to the retry queue with the same
        // callback and listener instead of starting now.
        if (PluginRetryDownloadQueue.retryQueue.isEmpty()) {
            startModulesDownload(
                SplitInstallRequest(moduleNamesList, null),
                callback,
                listener,
                0,
            )
        } else {
            PluginRetryDownloadQueue.enqueueRetry(
                SplitInstallRequest(moduleNamesList, null),
                callback,
                listener,
            )
        }
    }

    /**
     * Checks the names against the bundle manifest, then marks each bundle by whether the loader
     * lists it as missing. Example: bundles [x, y] with y missing give x = 1 and y = 0.
     */
    override fun getRNBundleStatus(bundleNames: List<String>, listener: RNBundleStatusListener) {
        if (bundleNames.isEmpty()) {
            listener.onResult(BridgeResult2.error("bundleNames should not be empty"))
        } else {
            // One unknown name fails the whole call, and the error lists every unknown name.
            val missings = getMissingBundles(bundleNames)
            if (missings.isNotEmpty()) {
                listener.onResult(BridgeResult2.error("These bundle names are invalid: ${missings.joinToString(", ")}"))
                return
            }
            val result = ArrayList<DynamicFeaturesRNBundleStatus>()
            bundleNames.forEach {
                // 0 means the bundle is among those not yet on disk, 1 means it is installed.
                val status = if (!getInstalledModules(bundleNames).contains(it)) 1 else 0
                result.add(DynamicFeaturesRNBundleStatus(it, status))
            }
            listener.onResult(BridgeResult2.success(GetRNBundleStatusResponse(result)))
        }
    }

    /**
     * Opens the confirmation dialog only when sessionStates holds a state for this id that reports
     * status 8. In any other case it returns silently.
     */
    override fun confirmInstall(activity: Activity, sessionId: Int) {
        val sessionState = sessionStates[sessionId]
        if (sessionState != null &&
            sessionState.status() == 8) {
                dynamicDeliveryManager.startConfirmationDialogForResult(sessionState, activity)
        }
    }

    /**
     * Computes one status per resolved module with no async call. A module counts as disabled when
     * its plugin is already initialised, or when its trigger is INSTALL_TIME but its moduleName is
     * not among the install-time plugins. An unknown alias is not disabled. With dfEnabled false
     * the result is 1, or 2 when disabled. With it true, a module starts at 0 and becomes 1 or 2
     * only if the delivery manager lists it as installed.
     */
    override fun getDFModuleStatus(
        moduleNames: List<String>,
        listener: DFModuleStatusListener,
    ) {
        SpLoggerHelper.log("[Shopee DFM] DynamicFeaturesProviderV2 getDFModuleStatus $moduleNames")
        val inputModuleNames = PluginManager.resolveIds(moduleNames)
        if (inputModuleNames.isEmpty()) {
            listener.onResult(BridgeResult2.error("moduleNames should not be empty"))
            return
        }
        val statuses = ArrayList<DFModuleStatus>()
        // Fetched once, before the loop, rather than once per module.
        val installTimeModules = PluginManager.getInstallTimePlugins()
        inputModuleNames.forEach { moduleId ->
            var status = if (dfEnabled) 0 else 1
            val isInstalledViaDf = dynamicDeliveryManager.installedModules.contains(moduleId)
            val isDisabled = PluginManager.getPluginByAlias(moduleId)?.let { plugin ->
                PluginInitHelper.isPluginInitialized(plugin) ||
                    (DownloadTrigger.fromValue(plugin.dfConfig?.trigger) == DownloadTrigger.INSTALL_TIME &&
                        !installTimeModules.contains(plugin.dfConfig?.moduleName))
            } ?: false

            if (dfEnabled && isInstalledViaDf && isDisabled) {
                status = 2
            }
            if (dfEnabled && isInstalledViaDf && !isDisabled) {
                status = 1
            }
            if (!dfEnabled && isDisabled) {
                status = 2
            }
            SpLoggerHelper.log("[Shopee DFM] getDFModuleStatus $moduleId = $status")
            statuses.add(DFModuleStatus(moduleId, status))
        }
        listener.onResult(BridgeResult2.success(DynamicFeaturesGetDFModuleStatusResponse(statuses)))
    }

    /**
     * Asks the delivery manager for a deferred install and reports only success or the exception
     * message. No session is recorded for it.
     */
    override fun installDFModules(
        moduleNames: List<String>,
        listener: DFModuleInstallListener,
    ) {
        val inputModuleNames = PluginManager.resolveIds(moduleNames)
        if (inputModuleNames.isEmpty()) {
            listener.onResult(BridgeResult2.error("moduleNames should not be empty"))
            return
        }
        dynamicDeliveryManager.deferredInstall(inputModuleNames)
            .addOnSuccessListener(ModuleInstallSuccessListener(listener))
            .addOnFailureListener(ModuleInstallFailureListener(listener))
    }

    /**
     * Unless the list contains dfpluginseabank, the whole list goes to a background
     * DynamicWrapperRunnable with mode 1 that is handed the callback, and this method returns
     * without answering. A list that does contain it is initialised entry by entry on the calling
     * thread, skipping aliases with no plugin, and success is reported afterwards.
     */
    override fun initDFModules(
        moduleNames: List<String>,
        callback: ResponseListener?,
    ) {
        SpLoggerHelper.log("[Shopee DFM] DynamicFeaturesProviderV2 initDFModules $moduleNames")
        val inputModuleNames = PluginManager.resolveIds(moduleNames)
        if (inputModuleNames.isEmpty()) {
            callback?.onResult(BridgeResult2.error("moduleNames should not be empty"))
            return
        }
        if (!inputModuleNames.contains("dfpluginseabank")) {
            PluginInitHelper.executeInBackground(
                DynamicWrapperRunnable(inputModuleNames, callback, 1)
            )
            return
        }
        for (moduleName in inputModuleNames) {
            PluginManager.getPluginByAlias(moduleName)?.let {
                PluginInitHelper.initLazyPlugin(it)
            }
        }
        callback?.onResult(BridgeResult2.success())
    }

    /**
     * Removes the modules from queued retries, then cancels the running install if a session is
     * recorded for them and reports a cancellation event.
     */
    override fun cancelDFModulesInstall(
        moduleNames: List<String>,
        cancelListener: DFModuleCancelListener?,
    ) {
        SpLoggerHelper.log("[Shopee DFM] DynamicFeaturesProviderV2 cancelDFModulesInstall $moduleNames")
        val inputModuleNames = PluginManager.resolveIds(moduleNames)
        if (inputModuleNames.isEmpty()) {
            cancelListener?.onResult(BridgeResult2.error("moduleNames should not be empty"))
            return
        }
        val sessionKey = buildSessionKey(inputModuleNames)
        // The analytics tag uses the alias form of the names, while the session lookup uses the
        // resolved ids.
        val aliasSessionKey = buildSessionKey(PluginManager.resolveAliases(inputModuleNames))

        // Rewrites each queued retry that mentions any cancelled name. The item is removed and, if
        // other names remain, re-added with those names and the same callback, listener, priority
        // and retryCount. Example: queued [a, b, c] with [b] cancelled becomes [a, c], while
        // queued [b] alone is dropped.
        fun removeFromQueueIfExists(moduleNames: List<String>) {
            SpLoggerHelper.log(
                "[Shopee DFM] PluginRetryDownloadQueue removeFromQueueIfExists request for $moduleNames",
            )
            val data = PluginRetryDownloadQueue.retryQueue
            val removeItems: MutableList<PluginRetryDownloadItem> = mutableListOf()
            val addItems: MutableList<PluginRetryDownloadItem> = mutableListOf()
            for (item in data) {
                val filtered = item.request.moduleNames.filter { name -> !moduleNames.contains(name) }
                if (filtered.size != item.request.moduleNames.size) {
                    removeItems.add(item)
                    if (filtered.isNotEmpty()) {
                        val moduleNamesList = LinkedList<String>()
                        filtered.forEach { moduleNamesList.add(it) }
                        val request = SplitInstallRequest(moduleNamesList, null)
                        addItems.add(
                            PluginRetryDownloadItem(
                                request,
                                item.callback,
                                item.listener,
                                item.priority,
                                item.retryCount,
                            ),
                        )
                    }
                }
            }
            // Removals and additions are collected first and applied after the loop, so the queue
            // is not changed while it is being iterated.
            for (item in removeItems) {
                PluginRetryDownloadQueue.retryQueue.remove(item)
            }
            for (item in addItems) {
                PluginRetryDownloadQueue.retryQueue.add(item)
            }
            // This uses the outer sessionKey, not the moduleNames parameter. Queue cleanup has
            // already happened by the time the missing-session error is reported.
            if (downloadSessions.containsKey(sessionKey) == false) {
                cancelListener?.onResult(BridgeResult2.error("Download session cannot be found"))
            } else {
                val sessionId = downloadSessions[sessionKey]?.sessionId ?: return
                dynamicDeliveryManager.cancelInstall(sessionId)
                // A missing request start becomes 0.0. A missing install start becomes the current
                // time, which makes the time since install start close to zero.
                val requestStart = downloadSessions[sessionKey]?.downloadStartTimestamp?.toDouble() ?: 0.0
                val installStart =
                    downloadSessions[sessionKey]?.installStartTimestamp ?: System.currentTimeMillis()
                        .toDouble()
                val requestEnd = System.currentTimeMillis().toDouble()
                val eventBuilder =
                    LuBanMgr.getCustomTracker().getApi().newEvent(9000)
                // Event 9000 carries, in order, the cancel code, request start, request end, total
                // duration, total bytes, time until install start, and time since install start.
                eventBuilder?.withTags(listOf(aliasSessionKey, extraTag ?: ""))?.let { eventBuilder ->
                    eventBuilder.withValues(
                        listOf(
                            DownloadResultCode.CANCELLED.value.toDouble(),
                            requestStart,
                            requestEnd,
                            requestEnd - requestStart,
                            downloadSessions[sessionKey]?.totalBytesToDownload?.toDouble() ?: 0.0,
                            installStart - requestStart,
                            requestEnd - installStart,
                        ),
                    )?.report()
                }
                cancelListener?.onResult(BridgeResult2.success())
            }
        }
        // The local function does all the work, and this is its only call.
        removeFromQueueIfExists(inputModuleNames)
    }

    /**
     * Checks modules and bundles, then starts the bundle download, preceded by a module install
     * when dfEnabled is true. Both ids go into one combined session under sessionKey, so
     * updateSessionStatus can merge their statuses. callback receives both ids, where 0 means that
     * side started nothing.
     */
    override fun downloadRNBundles(
        moduleNames: List<String>,
        bundleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: DownloadCombinedListener,
        listener: RNBundleResultListener,
        dfProgressListener: DynamicFeatureResultListener?,
        rnProgressListener: DynamicFeatureProgressListener?,
    ) {
        val inputModuleNames = PluginManager.resolveIds(moduleNames)
        if (inputModuleNames.isEmpty()) {
            callback.onResult(BridgeResult2.error("moduleNames should not be empty"))
            return
        }
        if (bundleNames.isEmpty()) {
            callback.onResult(BridgeResult2.error("bundleNames should not be empty"))
            return
        }
        val missings = getMissingBundles(bundleNames)
        if (missings.isNotEmpty()) {
            callback.onResult(BridgeResult2.error("These bundle names are invalid: ${missings.joinToString(", ")}"))
            return
        }
        val moduleNamesList = LinkedList<String>()
        inputModuleNames.forEach { moduleNamesList.add(it) }
        // Example: modules [b, a] and bundles [y] give "a,b&y".
        val sessionKey =
            "${buildSessionKey(inputModuleNames)}&${buildSessionKey(bundleNames)}"
        if (dfEnabled) {
            if (loadingUI != null && loadingUI > 0) {
                var shouldShow = false
                inputModuleNames.forEach { name ->
                    if (!dynamicDeliveryManager.installedModules.contains(name)) {
                        shouldShow = true
                    }
                }
                if (shouldShow) {
                    val intent = Intent(context, DynamicFeatureLoadingActivity_::class.java)
                    intent.putExtra("downloadType", 2)
                    intent.putExtra("hideCancelButton", hideCancelButton)
                    intent.putExtra("bundleNames", ArrayList(bundleNames))
                    intent.putExtra("moduleNames", ArrayList(inputModuleNames))
                    intent.putExtra("loadingUI", loadingUI)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (context is Activity) {
                        ActivityCompat.startActivityForResult(context, intent, -1, null)
                    } else {
                        context.startActivity(intent, null)
                    }
                }
            }
            dynamicDeliveryManager.startInstall(SplitInstallRequest(moduleNamesList, null))
                .addOnSuccessListener(object : com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskSuccessListener {
                override fun onSuccess(o: Any) {
                    // The task result is read as a number, and 0 is treated as no module session.
                    val sessionId = (o as Number).toInt()
                    if (sessionId != 0) {
                        registerBundleListener(
                            self = this@DynamicFeaturesProviderV2,
                            sessionId = sessionId,
                            moduleNames = inputModuleNames,
                            listener = dfProgressListener
                        )
                    }
                    // The bundle download is requested only after the install task succeeds, so a
                    // failed install starts no bundle download.
                    val downloadSessionId = requestDownloadSession(bundleNames, rnProgressListener)
                    // A combined session is kept whenever at least one side started.
                    // addDownloadSession sets the side whose id is 0 to status 5.
                    if (sessionId != 0 || downloadSessionId != 0) {
                        addDownloadSession(
                            combineId = sessionKey,
                            sessionId = sessionId,
                            rnSessionId = downloadSessionId,
                            moduleNames = inputModuleNames,
                            bundleNames = bundleNames,
                            listener = listener
                        )
                    }
                    setSessionIds(sessionId, downloadSessionId)
                    callback.onResult(BridgeResult2.success(DynamicFeaturesDownloadResponse(sessionId, downloadSessionId)))
                }
            })
            .addOnFailureListener(object : com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskFailureListener {
                override fun onFailure(e: Exception) {
                    // Passing 0 for both ids lets setSessionIds finish any loading activity it
                    // finds.
                    setSessionIds(0, 0)
                    callback.onResult(BridgeResult2.error(e.message ?: ""))
                }
            })
        } else {
            // Module ids are resolved a second time here. The combined session records sessionId
            // 0, so its module side starts at status 5 and only the bundle side is pending.
            val resolvedModuleNames = PluginManager.resolveIds(inputModuleNames)
            val downloadSessionId =
                requestDownloadSession(bundleNames, rnProgressListener)
            if (downloadSessionId != 0) {
                addDownloadSession(
                    combineId = sessionKey,
                    sessionId = 0,
                    rnSessionId = downloadSessionId,
                    moduleNames = resolvedModuleNames,
                    bundleNames = bundleNames,
                    listener = listener
                )
            }
            // In this branch the loading screen opens only if a bundle download started, and only
            // then does the activity receive ids.
            if (loadingUI != null && loadingUI > 0 && downloadSessionId != 0) {
                val intent = Intent(context, DynamicFeatureLoadingActivity_::class.java)
                intent.putExtra("downloadType", 2)
                intent.putExtra("bundleNames", ArrayList(bundleNames))
                intent.putExtra("moduleNames", ArrayList(resolvedModuleNames))
                intent.putExtra("hideCancelButton", hideCancelButton)
                intent.putExtra("loadingUI", loadingUI)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                if (context is Activity) {
                    ActivityCompat.startActivityForResult(context, intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }
                setSessionIds(0, downloadSessionId)
            }
            // Success is reported even when no bundle was missing, in which case the id is 0.
            callback.onResult(BridgeResult2.success(DynamicFeaturesDownloadResponse(0, downloadSessionId)))
        }
    }

    /**
     * Uses the same module rules as getDFModuleStatus, except that disabled means only that the
     * plugin is initialised; the INSTALL_TIME check is not applied. Bundle statuses follow
     * getRNBundleStatus: 0 for a bundle on the missing list, 1 otherwise.
     */
    override fun getDFModuleAndRNBundleStatus(
        moduleNames: List<String>,
        bundleNames: List<String>,
        listener: DFModuleAndRNBundleStatusListener,
    ) {
        val inputModuleNames = PluginManager.resolveIds(moduleNames)
        if (inputModuleNames.isEmpty()) {
            listener.onResult(BridgeResult2.error("moduleNames should not be empty"))
            return
        }
        if (bundleNames.isEmpty()) {
            listener.onResult(BridgeResult2.error("bundleNames should not be empty"))
            return
        }
        val missings = getMissingBundles(bundleNames)
        if (missings.isNotEmpty()) {
            listener.onResult(BridgeResult2.error("These bundle names are invalid: ${missings.joinToString(", ")}"))
            return
        }
        val moduleStatuses = ArrayList<DFModuleStatus>()
        val rnBundleStatuses = ArrayList<DynamicFeaturesRNBundleStatus>()
        inputModuleNames.forEach { moduleId ->
            var status = if (dfEnabled) 0 else 1
            val isInstalledViaDf = dynamicDeliveryManager.installedModules.contains(moduleId)
            val isDisabled = PluginManager.getPluginByAlias(moduleId)?.let { plugin ->
                PluginInitHelper.isPluginInitialized(plugin)
            } ?: false

            if (dfEnabled && isInstalledViaDf && isDisabled) {
                status = 2
            }
            if (dfEnabled && isInstalledViaDf && !isDisabled) {
                status = 1
            }
            if (!dfEnabled && isDisabled) {
                status = 2
            }
            moduleStatuses.add(DFModuleStatus(moduleId, status))
        }
        bundleNames.forEach {
            // The missing-bundle list is fetched again for every bundle in the loop.
            val status = if (!getInstalledModules(bundleNames).contains(it)) 1 else 0
            rnBundleStatuses.add(DynamicFeaturesRNBundleStatus(it, status))
        }
        listener.onResult(BridgeResult2.success(DynamicFeaturesGetDFModuleAndRNBundleStatusResponse(moduleStatuses, rnBundleStatuses)))
    }

    /**
     * Starts or joins the download of the missing bundles and registers listener on that download.
     * The response id is 0 when nothing was missing, and then no loading screen opens.
     */
    override fun downloadRNBundlesOnly(
        bundleNames: List<String>,
        loadingUI: Int?,
        hideCancelButton: Boolean,
        callback: RNBundleDownloadListener,
        listener: DynamicFeatureProgressListener,
    ) {
        if (bundleNames.isEmpty()) {
            callback.onResult(BridgeResult2.error("bundleNames should not be empty"))
            return
        }
        val missings = getMissingBundles(bundleNames)
        if (missings.isNotEmpty()) {
            callback.onResult(BridgeResult2.error("These bundle names are invalid: ${missings.joinToString(", ")}"))
            return
        }
        val downloadSessionId = requestDownloadSession(bundleNames, listener)
        if (loadingUI != null && loadingUI > 0 && downloadSessionId != 0) {
            val intent = Intent(context, DynamicFeatureLoadingActivity_::class.java)
            intent.putExtra("downloadType", 1)
            intent.putExtra("bundleNames", ArrayList(bundleNames))
            intent.putExtra("loadingUI", loadingUI)
            intent.putExtra("hideCancelButton", hideCancelButton)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (context is Activity) {
                ActivityCompat.startActivityForResult(context, intent, -1, null)
            } else {
                context.startActivity(intent, null)
            }
            // The loading screen gets module session 0, so only the bundle id applies to it.
            setSessionIds(0, downloadSessionId)
        }
        callback.onResult(BridgeResult2.success(DFModuleDownloadResponse(downloadSessionId)))
    }

    /**
     * Name order does not matter, since the key is sorted exactly as in requestDownloadSession.
     * The controller is cancelled before the entry is removed, and an unknown key does nothing.
     */
    override fun cancelRNBundleDownload(bundleNames: List<String>) {
        val key = buildSessionKey(bundleNames)
        splitRequests[key]?.apply {
            pluginDownloadController?.cancel()
        }
        splitRequests.remove(key)
    }

    /**
     * Creates or replaces the combined session for combineId, keeping listeners from any earlier
     * entry, then appends listener. A side with id 0 starts at 5, otherwise at 1, and the overall
     * status is 5 only when both ids are 0. Example: sessionId 0 and rnSessionId 3 give module 5,
     * bundle 1, overall 1. A later bundle report of 5 then gives min(5, 5) = 5, which notifies and
     * removes the session.
     */
    internal fun addDownloadSession(
        combineId: String,
        sessionId: Int,
        rnSessionId: Int,
        moduleNames: List<String>,
        bundleNames: List<String>,
        listener: RNBundleResultListener,
    ) {
        if (!moduleStates.containsKey(combineId)) {
            moduleStates[combineId] =
                DynamicFeaturesCombinedDownloadSession(
                    sessionId = sessionId,
                    rnSessionId = rnSessionId,
                    moduleNames = moduleNames,
                    bundleNames = bundleNames,
                    moduleDownloadStatus = if (sessionId == 0) 5 else 1,
                    bundleDownloadStatus = if (rnSessionId == 0) 5 else 1,
                    status = if (sessionId == 0 && rnSessionId == 0) 5 else 1,
                    moduleDownloadErrorCode = 0,
                    listeners = ArrayList(),
                )
        } else {
            // Replacing the entry resets every status and error field, but the listener list
            // carries over, so earlier subscribers still get results.
            val listeners = moduleStates[combineId]?.listeners
            moduleStates[combineId] =
                DynamicFeaturesCombinedDownloadSession(
                    sessionId = sessionId,
                    rnSessionId = rnSessionId,
                    moduleNames = moduleNames,
                    bundleNames = bundleNames,
                    moduleDownloadStatus = if (sessionId == 0) 5 else 1,
                    bundleDownloadStatus = if (rnSessionId == 0) 5 else 1,
                    status = if (sessionId == 0 && rnSessionId == 0) 5 else 1,
                    moduleDownloadErrorCode = 0,
                    listeners = listeners ?: ArrayList(),
                )
        }
        moduleStates[combineId]?.listeners?.add(listener)
    }

    /**
     * Returns 0 without starting anything when the loader reports no missing bundles. Otherwise it
     * joins a pending download for the same sorted names, or starts one for the missing bundles
     * under a fresh id, and attaches listener in either case. Example: a call for [b, a] starts a
     * download, and a later call for [a, b] before it ends joins that download instead of starting
     * a second.
     */
    internal fun requestDownloadSession(
        bundleNames: List<String>,
        listener: DynamicFeatureProgressListener?,
    ): Int {
        if (getInstalledModules(bundleNames).isEmpty()) {
            return 0
        }
        val key = buildSessionKey(bundleNames)
        if (splitRequests.containsKey(key) == false) {
            sessionCounter++
            val listeners = ArrayList<DynamicFeatureProgressListener>()
            val sessionId = sessionCounter
            // This is the same string as key, passed so that callbacks can find this entry in
            // splitRequests.
            val requestKey = bundleNames.sorted().joinToString(separator = ",")
            val downloadController =
                ReactManager.getInstance()
                    .appComponent
                    .pluginDownloaderProvider
                    .get()
                    .downloadAll(
                        getInstalledModules(bundleNames),
                        BundleDownloadCallback(this, requestKey, sessionId, bundleNames),
                        1,
                    )
            splitRequests[key] =
                DynamicFeaturesRNBundleDownloadSession(
                    sessionId,
                    bundleNames,
                    listeners,
                    downloadController,
                )
        }
        listener?.let { splitRequests[key]?.listeners?.add(it) }
        return splitRequests[key]?.rnSessionId ?: sessionCounter
    }

    /**
     * Returns the names absent from the current manifest. With no manifest loaded it returns an
     * empty list, so every name passes validation.
     */
    private fun getMissingBundles(bundleNames: List<String>): List<String> {
        val missings = ArrayList<String>()
        val manifest = ReactManager.getInstance().appComponent.bundleLoader().manifest
        manifest?.let { currentManifest ->
            bundleNames.forEach {
                if (!currentManifest.containsBundle(it)) {
                    missings.add(it)
                }
            }
        }
        return missings
    }

    /**
     * Returns the loader's missing bundle names for the given list. Callers treat an empty result
     * as nothing to download.
     */
    private fun getInstalledModules(bundleNames: List<String>): List<String> =
        ReactManager.getInstance().appComponent.bundleLoader().getMissingBundleNames(bundleNames)

    /**
     * Hands the module and bundle ids to the loading activity and subscribes it to the provider's
     * listeners through DynamicFeatureHolder.provider. If no current activity is tracked, it picks
     * the tracked loading activity with the latest timestamp. If the chosen activity is not a
     * loading activity, nothing happens.
     */
    internal fun setSessionIds(sessionId: Int, rnSessionId: Int) {
        SpLoggerHelper.log("[Shopee DFM] DynamicFeaturesProviderV2 settings sessionId in loading activity sessionId=$sessionId rnSession=$rnSessionId")
        var currentActivity: Activity? = ShopeeApplication.getInstance().appComponent?.activityTracker()?.currentActivity
        if (currentActivity == null) {
            // Fall back to the most recently active loading activity
            var maxTimestamp = 0L
            var candidateActivity: DynamicFeatureLoadingActivity? = null
            for ((key, value) in ShopeeApplication.getInstance().appComponent?.activityTracker()?.activities.orEmpty()) {
                if (value.timestamp > maxTimestamp && key is DynamicFeatureLoadingActivity) {
                    maxTimestamp = value.timestamp
                    candidateActivity = key
                }
            }
            currentActivity = candidateActivity
        }

        SpLoggerHelper.log("[Shopee DFM] DynamicFeaturesProviderV2 setSessionIdsInLoadingActivity currentActivity is ${currentActivity?.javaClass?.simpleName}")
        (currentActivity as? DynamicFeatureLoadingActivity)?.apply {
            SpLoggerHelper.log("[Shopee DFM] DynamicFeatureLoadingActivity sessionId=$sessionId, rnSessionId=$rnSessionId, moduleNames=$moduleNames, bundleNames=$bundleNames")
            // Both ids 0 means nothing started. finish() is called, but the fields below are still
            // set and the listeners still registered.
            if (sessionId == 0 && rnSessionId == 0) {
                finish()
            }
            this.sessionId = sessionId
            expectedSessionId = rnSessionId
            // loadType 0 subscribes to status results only, 1 to progress only, and 2 to both.
            when (loadType) {
                0 ->
                    DynamicFeatureHolder.provider.addStatusListener(this)
                1 ->
                    DynamicFeatureHolder.provider.addProgressListener(this)
                2 -> {
                    DynamicFeatureHolder.provider.addStatusListener(this)
                    DynamicFeatureHolder.provider.addProgressListener(this)
                    // For loadType 2, a side with no session is preset to 100 before maybeFinish
                    // is checked.
                    if (sessionId == 0) {
                        progressPercent = 100
                    }
                    if (rnSessionId == 0) {
                        downloadState = 100
                    }
                    maybeFinish()
                }
            }
        }
    }

    /**
     * Starts the install. On success it first gives the id to the loading activity, then registers
     * listener on the module session and returns the id to callback. The flow key joins names in
     * request order, unsorted. The failure path receives retryCount and the start time.
     */
    private fun startModulesDownload(
        request: SplitInstallRequest,
        callback: DFModuleDownloadListener,
        listener: DynamicFeatureResultListener,
        retryCount: Int,
    ) {
        val startTimestamp = System.currentTimeMillis().toDouble()
        val key = request.moduleNames.joinToString(",")
        FlowTracker.startFlow("dynamic_feature_download", key)
        dynamicDeliveryManager.startInstall(request)
            .addOnSuccessListener(object : SplitTaskSuccessListener {
                override fun onSuccess(o: Any) {
                    val sessionId = (o as Number).toInt()
                    setSessionIds(sessionId, 0)
                    if (sessionId != 0) {
                        registerBundleListener(
                            self = this@DynamicFeaturesProviderV2,
                            sessionId = sessionId,
                            moduleNames = request.moduleNames,
                            listener = listener
                        )
                    }
                    callback.onResult(BridgeResult2.success(StartDownloadResponse(sessionId)))
                }
            })
            .addOnFailureListener(StartDownloadFailureListener(request, callback, listener, retryCount, key, this, startTimestamp))
    }

    override fun addStatusListener(listener: DynamicFeatureResultListener) {
        statusListeners.add(listener)
    }

    override fun removeProgressListener(listener: DynamicFeatureProgressListener) {
        progressListeners.remove(listener)
    }

    override fun addProgressListener(listener: DynamicFeatureProgressListener) {
        progressListeners.add(listener)
    }

    override fun removeStatusListener(listener: DynamicFeatureResultListener) {
        statusListeners.remove(listener)
    }

    private fun buildSessionKey(list: List<String>) = list.sorted().joinToString(separator = ",")

    /**
     * Every use of the manager goes through this getter, so the first reader builds it; in the
     * constructor that is init.
     */
    internal val dynamicDeliveryManager: SplitInstallManager
        get() = deliveryManagerLazy.value

    /**
     * Reports success without reading the task result.
     */
    class ModuleInstallSuccessListener(private val callback: DFModuleInstallListener?) :
        com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskSuccessListener {
        override fun onSuccess(o: Any) {
            callback?.onResult(BridgeResult2.success())
        }
    }

    class ModuleInstallFailureListener(private val callback: DFModuleInstallListener?) :
        com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskFailureListener {
        override fun onFailure(e: Exception) {
            callback?.onResult(BridgeResult2.error(e.message ?: ""))
        }
    }

    /**
     * Copies the delivery manager's session state into the bridge response. The task result is
     * cast to SplitSessionState.
     */
    class DownloadStatusSuccessListener(
        private val callback: DynamicFeatureResultListener,
    ) : com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskSuccessListener {
        override fun onSuccess(o: Any) {
            val state = o as SplitSessionState
            val sessionId = state.sessionId()
            val moduleNames = state.moduleNames()
            val status = state.status()
            val errorCode = state.errorCode()
            val bytesDownloaded = state.bytesDownloaded()
            val totalBytesToDownload = state.totalBytesToDownload()
            val result = GetDownloadSessionStatusResponse(
                sessionId = sessionId,
                moduleNames = moduleNames,
                status = status,
                errorCode = errorCode,
                bytesDownloaded = bytesDownloaded,
                totalBytesToDownload = totalBytesToDownload,
            )
            callback.onResult(BridgeResult2.success(result))
        }
    }

    class DownloadStatusFailureListener(
        private val callback: DynamicFeatureResultListener,
    ) : com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskFailureListener {
        override fun onFailure(e: Exception) {
            callback.onResult(BridgeResult2.error(e.message ?: ""))
        }
    }

    /**
     * Here listener holds the caller's DFModuleDownloadListener and callback holds its
     * DynamicFeatureResultListener, the reverse of the names in startModulesDownload.
     */
    class StartDownloadFailureListener(
        private val request: SplitInstallRequest,
        private val listener: DFModuleDownloadListener,
        private val callback: DynamicFeatureResultListener,
        private val retryCount: Int,
        private val key: String,
        private val f: DynamicFeaturesProviderV2,
        private val startTime: Double,
    ) : com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.SplitTaskFailureListener {
        /**
         * If the code is retryable and enqueueRetry accepts the request, handling ends here
         * without telling the caller. Otherwise the flow is closed as failed, a 9000 event is
         * reported, the loading activity gets zero ids and the caller gets the exception message.
         */
        override fun onFailure(e: Exception) {
            val errorCode = (e as SplitInstallException).errorCode
            SpLoggerHelper.log("[Shopee DFM] DynamicFeaturesProviderV2 startDFModulesDownload ${request.moduleNames} onFailure errorCode = $errorCode")
            // Only these error codes are put into the retry queue
            when (errorCode) {
                -1, -7, -8 -> {
                    // A false return falls through to the failure report below.
                    if (PluginRetryDownloadQueue.enqueueRetry(
                            request,
                            listener,
                            callback,
                            retryCount,
                        )
                    ) {
                        return
                    }
                }
                else -> {
                    SpLoggerHelper.log("[Shopee DFM] DynamicFeaturesProviderV2 not adding in retry queue")
                }
            }
            FlowTracker.recordFlowEnd("dynamic_feature_download", MetricFactory.Status.FAIL, key)
            val firstAttemptEnd = System.currentTimeMillis().toDouble()
            val eventBuilder =
                LuBanMgr.getCustomTracker().getApi().newEvent(9000)
            // The values are the error code, start, end, duration, 0 bytes, the same duration as
            // time until install, and 0 time since install.
            eventBuilder?.withTags(listOf(f.buildSessionKey(request.moduleNames), f.extraTag ?: ""))?.let { eventBuilder ->
                eventBuilder.withValues(
                    listOf(
                        errorCode.toDouble(),
                        startTime,
                        firstAttemptEnd,
                        firstAttemptEnd - startTime,
                        0.0,
                        firstAttemptEnd - startTime,
                        0.0,
                    ),
                )?.report()
            }
            // Zero ids let setSessionIds finish any loading activity it finds.
            f.setSessionIds(0, 0)
            listener.onResult(BridgeResult2.error(e.message ?: ""))
        }
    }
}
