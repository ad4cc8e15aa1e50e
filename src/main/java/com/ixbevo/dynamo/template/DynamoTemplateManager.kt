package com.ixbevo.dynamo.template

import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.download.DownloadHelper
import com.ixbevo.dynamo.template.download.bean.DynamoManifestModel
import com.ixbevo.dynamo.template.interv.InterventionBridge
import com.ixbevo.dynamo.template.storage.TemplateStorageWriter

object DynamoTemplateManager {

    /**
     *  业务方干预逻辑代理
     */
    lateinit var instance: InterventionBridge

    /**
     * disk存储代理
     */
    val storage = TemplateStorageWriter

    /**
     * 下载代理
     */
    val download = DownloadHelper

    /**
     * 模版功能是否打开
     */
    @JvmStatic
    fun isEnabled(): Boolean = instance.getDownloadStatus().enableUseDynamoDownload

    /**
     * this function will fetch template from disk
     *
     * @param pageId template's id
     * @return DynamoManifestModel?
     */
    fun getCachedPage(pageId: String): DynamoManifestModel? {
        // isEnabled reads the lateinit instance, so calling any method here before it is assigned
        // throws UninitializedPropertyAccessException.
        if (!isEnabled()) return null
        return storage.templateLoader.run {
            // Disk is read only on a cache miss; manifestCache is checked again after the load, so
            // a page still absent gives null.
            if (manifestCache[pageId] == null) {
                getPageTemplates(pageId)
            }
            manifestCache[pageId]
        }
    }

    /**
     * this function will fetch template from disk
     */
    @JvmStatic fun preloadPage(pageId: String) {
        if (!isEnabled()) return
        DynamoLog.logInfo("DynamoStorageHelper", "[$pageId][preloadPage].")
        storage.templateLoader.getPageTemplates(pageId)
    }

    /**
     * this function will delete template from memory and preload template
     * @param pageId String
     */
    fun removePage(pageId: String) {
        if (!isEnabled()) return
        storage.templateLoader.run {
            // The pageMemory entry is removed first, and only then is the page loaded again.
            pageMemory.remove(pageId)
            getPageTemplates(pageId)
        }
    }

    /**
     * Drops the page's templates held in memory (their map and manifest), so the next load reads
     * them from the store: templates stored since the last load included. The stored templates
     * stay; a download already removes those of older versions. appId names the mini app of the
     * page; the app's own pages pass null.
     */
    @JvmStatic
    fun clearTemplate(pageId: String, appId: String?) {
        if (!isEnabled()) return
        DynamoLog.logInfo("DynamoStorageHelper", "[$pageId][clearTemplate] appId=$appId")
        storage.templateLoader.run {
            // The manifest goes first, so a load in between cannot leave the map without it.
            manifestCache.remove(pageId)
            pageMemory.remove(pageId)
        }
    }

    /**
     * Requests the templates of these pages now, however recently they were last requested.
     */
    fun forceInit(templateType: Int, pageIds: List<String>, appId: String?) {
        if (!isEnabled()) return
        download.requestTemplateList(templateType, pageIds, appId)
    }

    /**
     * Requests the page's templates only when the time since its last request exceeds templateRequestTimeGap.
     */
    fun requestTemplate(pageId: String, appId: String?) {
        if (!isEnabled()) return
        val currentTime = System.currentTimeMillis()
        val lastTime = download.downloadTimestamps[pageId] ?: 0L
        DynamoLog.logInfo("DynamoDownloadHelper", "requestTemplate pageId,curTime=$currentTime,lastTime=$lastTime")
        val elapsed = currentTime - lastTime
        val requestLimit = DynamoInterventionProvider.getInstance().getDownloadStatus().templateRequestTimeGap
        DynamoLog.logDebug("DynamoDownloadHelper", "getTemplateRequestLimit =$requestLimit")
        // Example: gap 60000, last request at 1000, now 50000 gives elapsed 49000, so nothing is
        // sent. A page never requested has lastTime 0 and is requested at once.
        if (elapsed > requestLimit) {
            download.requestTemplateList(2, listOf(pageId), appId)
            // The time is stored only after requestTemplateList returns, so a download that throws
            // leaves the page eligible for the next call.
            download.downloadTimestamps[pageId] = System.currentTimeMillis()
        }
    }
}
