/*
 * Turns a downloaded file-name-to-content map into a page's cached template. When the "manifest"
 * entry parses, every entry, an update time and the md5 are stored, keys that don't match the
 * current md5 are pruned, and the manifest is updated; otherwise the flow's template is cleared.
 * Either way, state and timing then go to DynamoInterventionProvider.
 */
package com.ixbevo.dynamo.template.download

import android.os.SystemClock

import com.google.gson.Gson

import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.DynamoInterventionProvider
import com.ixbevo.dynamo.template.download.bean.DynamoManifestModel
import com.ixbevo.dynamo.template.storage.TemplateStorageWriter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 模板下载完成后更新本地缓存
 * result：文件名到内容的映射，需包含 manifest
 * pageId：页面id
 * templateVersion：模板版本号
 * md5：模板md5
 * flowId：流程id
 * downloadType：下载类型
 */
internal class TemplateUpdateTask(
    private val result : Map<String,String> ,
    private val pageId : String ,
    private val templateVersion : String ,
    private val md5 : String ,
    private val flowId : String ,
    private val downloadType : Int ,
) : Runnable
{
    override fun run() {

        val cacheSpanBegin = SystemClock.elapsedRealtime()
        // Malformed JSON is caught and becomes null, and a missing "manifest" entry passes null to
        // Gson, which also gives null.
        val manifestModel : DynamoManifestModel? = "manifest".let{ manifestKey ->
            try {
                result[manifestKey].run { Gson().fromJson(this , DynamoManifestModel::class.java) }
            } catch (e : Exception) {
                DynamoLog.logger?.e("SPPDynamicSDK_DynamoDownloadHelper", "restoreTemplate parse mainifestModel err:", e)
                null
            }
        }

        if (manifestModel == null) {
            DynamoLog.logger?.w("SPPDynamicSDK_DynamoDownloadHelper", "flowId=$flowId downLoadTemplate failed: manifest is null!")
            DynamoInterventionProvider.getInstance().clearTemplate(flowId)
        } else {
            // Every entry, including the manifest, is stored with md5 as its hash argument.
            result.forEach { (fileName, jsonContent) ->
                DownloadHelper.storageWriter.saveJsonString(pageId, fileName, md5, jsonContent)
            }

            // If formatting fails, an empty update time is stored and the task continues.
            var updateTime = try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            } catch (e : java.lang.Exception) {
                ""
            }

            DownloadHelper.storageWriter.saveJsonString(pageId, "update_time_key", md5, updateTime)
            DownloadHelper.storageWriter.saveJsonString(pageId, "template_md5_key", "", md5)

            //删除不属于当前md5的缓存key
            val diskStorage = TemplateStorageWriter.diskStorage
            DynamoLog.logger?.i("SPPDynamicSDK_DynamoDiskStorageHelper", "removeUnusedKey pageId=$pageId")
            val store = diskStorage.getDataStore(pageId)
            val md5Key = diskStorage.combineHashAndKey("", "template_md5_key")
            // Pruning compares against the md5 read back from the store, not against the md5
            // field.
            val currentMd5 = store.getString(md5Key) ?: ""
            // With a stored md5 of "abc", a key "abc_page" stays and "old_page" is removed, while
            // the md5 key itself stays in any letter case. A null key set removes nothing.
            store.keys?.forEach { key ->
                if (!md5Key.equals(key, ignoreCase = true) && !key.startsWith(currentMd5)) {
                    store.remove(key)
                    DynamoLog.logger?.i("SPPDynamicSDK_DynamoDiskStorageHelper", "removeValueForKey pageId=$pageId,key=$key")
                }
            }

            DynamoLog.logger?.i("SPPDynamicSDK_DynamoDownloadHelper", "downLoadTemplate success! { md5: $md5, templateVersion: $templateVersion }")

            diskStorage.updateManifest(pageId, manifestModel)
        }
        // These reports run on both branches, so a failed parse still updates state and the
        // updateCache timing.
        DynamoInterventionProvider.getInstance().updateState(flowId, downloadType, pageId)
        DynamoInterventionProvider.getInstance().saveDownloadSize(pageId, "updateCache", templateVersion, cacheSpanBegin)
        // Flow-success timing is saved only when this flowId has a recorded start time above zero.
        DownloadHelper.flowStartTimes[flowId]?.also { flowStartTime->
            if (flowStartTime > 0L) {
                DynamoInterventionProvider.getInstance().saveDownloadSize(pageId, "downloadFlowSuccess", templateVersion, flowStartTime)
            }
        }
    }
}
