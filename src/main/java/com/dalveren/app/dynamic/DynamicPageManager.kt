/*
 * Requests, parses, stores and serves each page's biz data and parsed templates, keyed by pageId.
 * Every step picks one of two storage paths by calling DynamoTemplateManager.isEnabled().
 * requestPageModule builds a request that carries the cached version info and sends it with a
 * PageModuleCallback. refreshPage splits a response into template ids, page JSON and cacheable
 * JSON, resets the page when its id list changed, updates memory, and saves the cacheable part.
 * loadPageData rebuilds memory from DynamicPageStorage instead, and templates are only parsed into
 * a page list that resetTemplates has just emptied.
 */
package com.dalveren.app.dynamic

import android.os.SystemClock
import com.renreren.common.thread.MainThreadExecutor
import com.renreren.common.thread.MainThreadExecutor.ThreadType
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalveren.app.apm.utils.IsBooleanPrimitive
import com.dalveren.app.apm.utils.JsonUtils
import com.dalveren.app.apm.utils.PrimitiveValueGetter
import com.dalveren.app.dynamic.activity.DynamicScannerActivity
import com.dalveren.app.dynamic.core.AdditionalInfo
import com.dalveren.app.dynamic.core.DuTemplateConfig
import com.dalveren.app.dynamic.core.DuTemplateMeta
import com.dalveren.app.dynamic.core.DynamicPageStorage
import com.dalveren.app.dynamic.core.PageModuleListRequester
import com.dalveren.app.dynamic.wrapper.DynamicBridgeProvider
import com.dalveren.app.dynamic.wrapper.DynamicDataStore
import com.dalveren.app.e2ereporting.E2eReporter
import com.dalveren.app.ui.auth2.spp.SppAuthManager
import com.dalveren.app.ui.home.native_home.NativeHomeDynamicRefresher
import com.dalveren.app.ui.home.native_home.model.home.HomePageKey
import com.dalveren.app.ui.home.native_home.model.home.HomeTemplateItem
import com.dalveren.sdk.util.JsonUtils as SdkJsonUtils
import com.dalveren.sdk.util.SdkUtil
import com.ixbevo.cybereye.CyberEyeManager
import com.ixbevo.cybereye.record.Labels
import com.ixbevo.cybereye.utils.MetricFactory
import com.ixbevo.dynamic.DynamicEngine
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.DynamoTemplateManager
import com.ixbevo.dynamo.template.storage.DynamoDiskStorage
import com.ixbevo.network.gateway.api.GatewayCallback
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * DynamicPageManager
 * 模板和Bizdata的请求、存储和解析
 */
object DynamicPageManager {

    /**
     * Passes every DynamoLog level unchanged to the SdkUtil service logger of the same level.
     */
    val logger = object : DynamoLog.LogPrinter {
        override fun e(tag: String, msg: String) {
            SdkUtil.logErrorService(tag, msg)
        }

        override fun e(tag: String, msg: String, throwable: Throwable?) {
            SdkUtil.logErrorServiceWithThrowable(tag, msg, throwable)
        }

        override fun d(tag: String, msg: String) {
            SdkUtil.logDebugService(tag, msg)
        }

        override fun i(tag: String, msg: String) {
            SdkUtil.logInfoService(tag, msg)
        }

        override fun w(tag: String, msg: String) {
            SdkUtil.logWarnService(tag, msg)
        }
    }

    /**
     * Holds the refresher page id plus "SPP_HOMEPAGE_SKELETON"; nothing in this object reads it.
     */
    val homePageIds: Array<String> = arrayOf(
            NativeHomeDynamicRefresher.pageId,
            "SPP_HOMEPAGE_SKELETON"
    )

    @JvmField val defaultHomePageIds: Array<String> = arrayOf(NativeHomeDynamicRefresher.pageId)

    /**
     * Array concatenation gives two entries in order: the refresher page id, then the scanner
     * activity's page id.
     */
    val allHomePageIds: Array<String> = defaultHomePageIds + arrayOf(DynamicScannerActivity.getPageId())

    private const val TAG = "SppDynamicPageManager"

    /**
     * DynamicDataStore key that requestPageModule sets to the start value before each logged-in
     * request.
     */
    private const val STATIC_REFRESHING_KEY = "static_refreshing"

    // 静态数据刷新状态
    private val STATIC_REFRESHING_STATE_START = SdkJsonUtils.toJsonElement("1")

    // 静态数据刷新状态
    private val STATIC_REFRESHING_STATE_STOP = SdkJsonUtils.toJsonElement("-1")

    val templateWrapper = DynamicBridgeProvider()

    /**
     * Sends every request built by requestPageModule.
     */
    internal val requestDispatcher = PageModuleListRequester()

    /**
     * Holds the manifests, template id lists, template data and biz data that this object reads
     * and writes per pageId.
     */
    @JvmField internal val pageStore = DynamicPageStorage()

    /**
     * Latest page JSON per pageId, wrapped in HomePageKey; it is replaced on every refreshPage and
     * loadPageData.
     */
    val bizDataMap = mutableMapOf<String, HomePageKey>()

    /**
     * A page has no entry until resetTemplates installs an empty CopyOnWriteArrayList, and the
     * load methods only fill a list that is present and empty.
     */
    val templateListMap = mutableMapOf<String, MutableList<HomeTemplateItem>>()

    /**
     * Dynamo path only: ids already parsed per page, which refreshPage compares with the new id
     * list.
     */
    private val templateIdsMap = ConcurrentHashMap<String, ArrayList<String>>()

    /**
     * Non-Dynamo path: loadedKey values of templates already parsed, used so no id is parsed twice
     * for the same page.
     */
    private val loadedTemplateIds = LinkedHashSet<String>()
    /**
     * Makes loadPageData send the "Initial" metric once, on the first page loaded by this object.
     */
    private var initialReported: Boolean = false

    /**
     * For example ("home", "banner") gives "home\nbanner"; the newline keeps resetTemplates'
     * "$pageId\n" prefix from matching a page whose id merely starts with this one.
     */
    private fun loadedKey(pageId: String, id: String): String = "$pageId\n$id"

    /**
     * 获取存储快取模板id
     * @param pageId 首页dynamic下发的pageId
     */
    private fun getOrCreateTemplateIds(pageId: String): ArrayList<String> {
        // Returns the list held in templateIdsMap itself, creating and storing an empty one on
        // first use, so callers change the map's entry directly.
        var list = templateIdsMap[pageId]
        if (list == null) {
            list = ArrayList()
            templateIdsMap[pageId] = list
        }
        return list
    }

    /**
     * 获取页面配置
     * @param pageId 首页dynamic下发的pageId
     */
    internal fun getPageConfig(pageId: String): String {
        // Takes the version from whichever store the current mode uses, and returns "" when that
        // page has nothing cached.
        return if (DynamoTemplateManager.isEnabled()) {
            DynamoTemplateManager.getCachedPage(pageId)?.templateVersion ?: ""
        } else {
            pageStore.getManifest(pageId)?.templateVersion ?: ""
        }

    }

    /**
     * 请求页面模块数据
     * @param pageId 首页dynamic下发的pageId
     * @param callback 网关请求回调
     * @param forceRefresh 是否强制更新(用于主动触发更新)
     * @param bizData 附加的bizData
     * @param needNewUserGuidance 是否需要新人引导(用于新人指导更新)
     */
    fun requestPageModule(
        pageId: String,
        callback: GatewayCallback<JsonObject>? = null,
        forceRefresh: Boolean = false,
        bizData: String? = null,
        needNewUserGuidance: Boolean = false,
    ) {
        // Returns before the refreshing flag is set or anything is sent, so callback is never
        // invoked.
        val isLogin = SppAuthManager.getInstance().isLoggedIn()
        if (!isLogin) {
            SdkUtil.logInfoService(TAG, "[requestPageModule]----> returned. not login yet.")
            return
        }
        DynamicDataStore.putObject(
            STATIC_REFRESHING_KEY,
            STATIC_REFRESHING_STATE_START,
            false
        )
        SdkUtil.logDebugService(TAG, "[requestPageModule]----> start. pageId=$pageId")
        // The request type follows the mode. DuTemplateConfig reads versions from
        // DynamoTemplateManager's cached page, while DuTemplateMeta reads pageStore's manifest and
        // also sends fileVersion. Missing data falls back to "" and 0.
        requestDispatcher.requestPageModules(
            if (DynamoTemplateManager.isEnabled()) {
                DuTemplateConfig().apply {
                    this.pageId = pageId
                    val sdf =
                        SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
                        ).apply {
                            timeZone = TimeZone.getDefault()
                        }
                    // Formats the current time in the device's default time zone and strips any
                    // "GMT" text before it is sent together with bizData, or "" when bizData is
                    // null.
                    val deviceTime = sdf.format(Date()).replace("GMT", "")
                    additionalInfo = AdditionalInfo(deviceTime, bizData ?: "")
                    notiRefresh = forceRefresh
                    templateVersion = DynamoTemplateManager.getCachedPage(pageId)?.templateVersion
                        ?: ""
                    templateVersionCode = DynamoTemplateManager.getCachedPage(pageId)?.templateVersionCode ?: 0
                    this.needNewUserGuidance = needNewUserGuidance
                }
            } else {
                DuTemplateMeta().apply {
                    this.pageId = pageId
                    val sdf =
                        SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
                        ).apply {
                            timeZone = TimeZone.getDefault()
                        }
                    val deviceTime = sdf.format(Date()).replace("GMT", "")
                    additionalInfo = AdditionalInfo(deviceTime, bizData ?: "")
                    notiRefresh = forceRefresh
                    fileVersion = pageStore.getManifest(pageId)?.fileVersion ?: ""
                    templateVersion = getPageConfig(pageId)
                    templateVersionCode = pageStore.getManifest(pageId)?.templateVersionCode ?: 0
                    this.needNewUserGuidance = needNewUserGuidance
                }
            },
            PageModuleCallback(pageId, callback)
        )
    }

    /**
     * 首页数据预加载
     */
    fun preload() {
        SdkUtil.logInfoService(TAG, "[preload]----> start.")
        // Posts the task, built with the current wall-clock time and 0, to the ThreadType.HIGH
        // handler and returns without waiting.
        MainThreadExecutor.getHandler(ThreadType.HIGH, -4).post(
            PageModulePreloadTask(
                System.currentTimeMillis(),
                0
            )
        )
    }

    /**
     * 解析接口返回的数据，更新内存数据并缓存到本地
     * @param pageId 首页dynamic下发的pageId
     * @param newResponse 接口返回的模板列表
     */
    fun refreshPage(
        pageId: String,
        newResponse: String,
    ): Triple<List<String>, JsonObject, JsonObject> {
        // Gson parse errors reach the caller here, before any memory or storage has been touched.
        val result = parsePageResponse(newResponse)
        val bizTemplateIds = result.component1()
        val pageResponse = result.component2()
        val cacheableResponse = result.component3()
        // An empty id list or no page sections returns the parsed result and leaves memory and
        // storage as they were.
        if (bizTemplateIds.isEmpty() || pageResponse.size() == 0) {
            return result
        }

        // A null old list never equals the new one, and List equality is order-sensitive. So the
        // first refresh, or a mere reordering of ids, triggers resetTemplates.
        val oldTemplateIds = if (DynamoTemplateManager.isEnabled()) {
            templateIdsMap[pageId]
        } else {
            pageStore.readTemplateIdList(pageId)
        }

        // 如果变更, 清理之前版本模板数据
        if (bizTemplateIds != oldTemplateIds) {
            resetTemplates(pageId)
        }

        // Memory always gets the full page JSON. If the ids did not change, the page's template
        // list is already filled, and loadTemplates keeps it.
        updateMemoryData(pageId, pageResponse.toString(), bizTemplateIds)
        if (cacheableResponse.size() > 0) {
            val isDynamo = DynamoTemplateManager.isEnabled()
            val oldPageVersion = DynamoTemplateManager.getCachedPage(pageId)?.templateVersion
            val targetVersion = if (DynamoTemplateManager.isEnabled()) DynamoDiskStorage.pageManifests[pageId]?.templateVersion else null
            // 如果版本发生变更，则不更新
            if (!isDynamo || oldPageVersion != null && oldPageVersion == targetVersion) {
                pageStore.saveTemplateIdList(pageId, bizTemplateIds)
                pageStore.saveBizData(pageId, cacheableResponse.toString())
            }
        }
        return result
    }


    /**
     * 解析页面数据
     *
     * @param response 唤端模版数据
     * @return Triple<List<String>, JsonObject, JsonObject>
     */
    internal fun parsePageResponse(response: String): Triple<List<String>, JsonObject, JsonObject> {
        // Only object-valued top-level keys are used. "page_template_info" supplies the id list
        // and goes into neither JSON result. Every other object goes into the page JSON, and also
        // into the cacheable JSON when its "cacheable" is true. For example
        // {"page_template_info":{"template_list":["a","b"]},"x":{"cacheable":true},"y":{}} gives
        // (["a","b"], {x,y}, {x}).
        val gson = Gson()
        val newJson: JsonObject = gson.fromJson(response, JsonObject::class.java)
        var templateIdList: List<String> = mutableListOf()
        val responsePageJo = JsonObject()
        val responseCacheableJo = JsonObject()
        for (key in newJson.keySet()) {
            val value = newJson.get(key)
            if (value is JsonObject) {
                if (key == "page_template_info") {
                    // 模板列表list
                    val templatesArray = value.asJsonObject.get("template_list")
                    if (templatesArray != null && templatesArray.isJsonArray) {
                        // If "template_list" is missing or not an array, the id list stays empty,
                        // which makes refreshPage skip all updates.
                        templateIdList = gson.fromJson<List<String>>(
                                templatesArray,
                                DynamicPageStorage.listType
                        )
                    }
                } else {
                    responsePageJo.add(key, value)
                    // 是否可以进行缓存，可以的情况下，存入可缓存列表
                    val valueJo = value.asJsonObject
                    if (valueJo.has("cacheable")) {
                        // A null result from the extractor counts as not cacheable.
                        val cacheable = JsonUtils.extractMatching<Boolean>(
                                valueJo,
                                "cacheable",
                                IsBooleanPrimitive,
                                PrimitiveValueGetter
                        ) ?: false
                        if (cacheable) {
                            responseCacheableJo.add(key, value)
                        }
                    }
                }
            }
        }
        return Triple(templateIdList, responsePageJo, responseCacheableJo)
    }

    /**
     * 清理缓存数据
     */
    private fun resetTemplates(pageId: String) {
        // Installing a fresh empty list is what allows the loaders to parse this page's templates
        // again.
        SdkUtil.logDebugService(TAG, "[resetTemplates] pageId=$pageId")
        // 清理模板id
        val oldTemplateIds = pageStore.readTemplateIdList(pageId)
        // loadedTemplateIds records ids per page. A reset removes every id recorded for this
        // page, whether or not it is in the stored list.
        loadedTemplateIds.removeAll { it.startsWith("$pageId\n") }
        // 清理旧模版数据内存
        templateListMap[pageId] = CopyOnWriteArrayList()
        // Under Dynamo, the page's manifest, cached id list, parsed-id list and engine page are
        // dropped as well; outside Dynamo, stored data is left in place.
        if (DynamoTemplateManager.isEnabled()) {
            pageStore.manifests.remove(pageId)
            pageStore.templateIdCache.remove(pageId)
            templateIdsMap.remove(pageId)
            DynamoTemplateManager.removePage(pageId)
        }
    }

    /**
     * 更新内存中biz数据和模版数据
     *
     * @param pageId 首页dynamic下发的pageId
     * @param responsePage 页面请求数据
     * @param bizTemplateIds  模版id集合
     */
    private fun updateMemoryData(
        pageId: String,
        responsePage: String?,
        bizTemplateIds: List<String>,
    ) {
        // update bizData
        bizDataMap[pageId] = HomePageKey(responsePage ?: "")

        // Biz data is set before templates load, so it is current even when loading returns early.
        loadTemplates(pageId, bizTemplateIds)
        SdkUtil.logDebugService(TAG, "[updateMemoryBizDataAndTemplates]")
    }

    /**
     * 加载模板数据，同于首页遍历创建模版id时使用
     *
     * @param pageId 首页dynamic下发的pageId
     * @param bizTemplateIds 模版id的list
     */
    @Synchronized
    fun loadTemplates(pageId: String, bizTemplateIds: List<String>) {
        // Both loaders lock this object, and the lock is reentrant, so the nested synchronized
        // call does not block.
        if (DynamoTemplateManager.isEnabled()) {
            loadTemplatesWithIds(pageId, bizTemplateIds)
        } else {
            // A missing list, meaning a page that was never reset, and a non-empty list both skip
            // loading.
            val oldTemplate = templateListMap[pageId]
            if (oldTemplate!=null && oldTemplate.isNotEmpty()) {
                return
            }
            if (oldTemplate != null) {
                for (id in bizTemplateIds) {
                    // Skipping ids already parsed means a duplicated id in bizTemplateIds yields
                    // one item.
                    if (loadedTemplateIds.contains(loadedKey(pageId, id))) continue

                    val start = SystemClock.elapsedRealtime()
                    val data = pageStore.readTemplate(pageId, id)
                    val template = DynamicEngine.parseTemplate(pageId, id, data)
                    // Template data comes from pageStore, not the response, hence the cached flag.
                    // A template that fails to parse is neither added nor recorded, so a later
                    // load tries it again.
                    template?.context?.isCachedTemplate = true

                    if (template != null) {
                        oldTemplate.add(HomeTemplateItem(id, template))
                        //  存储已经创建id
                        loadedTemplateIds.add(loadedKey(pageId, id))
                    }

                    // Timing is reported for every id attempted, including failed parses.
                    E2eReporter.reportExpression(pageId, id, "templateLoading", start)
                }
            }
        }
    }

    @Synchronized
    private fun loadTemplatesWithIds(pageId: String, bizTemplateIds: List<String>) {
        val oldTemplate = templateListMap[pageId]
        if (oldTemplate!=null && oldTemplate.isNotEmpty()) {
            return
        }
        if (oldTemplate != null) {
            for (id in bizTemplateIds) {
                // Same flow as the non-Dynamo loop, but parsed ids are tracked in templateIdsMap
                // rather than loadedTemplateIds.
                if (getOrCreateTemplateIds(pageId).contains(id)) continue

                val start = SystemClock.elapsedRealtime()
                val data = pageStore.readTemplate(pageId, id)
                val template = DynamicEngine.parseTemplate(pageId, id, data)
                template?.context?.isCachedTemplate = true

                if (template != null) {
                    oldTemplate.add(HomeTemplateItem(id, template))
                    //  存储已经创建id
                    val createdIds = getOrCreateTemplateIds(pageId)
                    createdIds.add(id)
                    // Writes back the same list instance that getOrCreateTemplateIds already
                    // stored.
                    templateIdsMap[pageId] = createdIds
                }
                E2eReporter.reportExpression(pageId, id, "templateLoading", start)
            }
        }
    }

    /**
     * 初始化缓存数据
     *
     * @param pageId 首页dynamic下发的pageId
     */
    fun loadPageData(pageId: String) {
        // Both modes reset the page and then rebuild memory from the stored id list and biz data,
        // so templates already held for the page are parsed again from storage.
        if (DynamoTemplateManager.isEnabled()) {
            resetTemplates(pageId)
            pageStore.getManifest(pageId)
            val templateIds = pageStore.readTemplateIdList(pageId)
            updateMemoryData(pageId, pageStore.readBizData(pageId), templateIds)
        } else {
            // 加载模板数据
            resetTemplates(pageId)
            val templateIds = pageStore.readTemplateIdList(pageId)

            updateMemoryData(pageId, pageStore.readBizData(pageId), templateIds)
        }
        // Only the first call sends the metric, labelled "dynamo" when Dynamo is enabled at that
        // moment.
        if (!initialReported) {
            CyberEyeManager.reportMetric(
                MetricFactory.eventMetric(
                    "n_template_download_start_total",
                    Labels().apply {
                        put("event", "Initial")
                        if (DynamoTemplateManager.isEnabled()) {
                            put("release_platform", "dynamo")
                        }
                    })
            )
            initialReported = true
        }

    }


    /**
     * 获取页面的模版列表
     *
     * @param pageId 首页dynamic下发的pageId
     * @return 模板列表
     */
    @Synchronized
    fun getTemplates(pageId: String): List<HomeTemplateItem> {
        // Hands out the live list. Lists installed by resetTemplates are CopyOnWriteArrayList, so
        // a caller iterating one sees a snapshot while loads add to it. An unknown page gets an
        // empty list.
        return templateListMap[pageId] ?: emptyList()
    }

    /**
     * 获取bizData
     *
     * @param pageId 首页dynamic下发的pageId
     * @return 首页骨架biz数据
     */
    fun getBizData(pageId: String): HomePageKey {
        // A missing page returns a new HomePageKey("") that is not stored in the map.
        return bizDataMap[pageId] ?: HomePageKey("")
    }
}
