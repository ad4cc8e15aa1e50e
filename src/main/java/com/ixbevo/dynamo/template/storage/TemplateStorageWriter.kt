/*
 * Writes one template string to a page's disk data store under the key combined from md5 and
 * storeKey, logging the full value twice first; the TemplateLoader page map already in memory is
 * not updated.
 */
package com.ixbevo.dynamo.template.storage

import com.ixbevo.dynamo.log.DynamoLog

object TemplateStorageWriter {

    val templateLoader = TemplateLoader
    internal val diskStorage = DynamoDiskStorage

    fun saveJsonString(pageId: String, storeKey: String, md5: String, value: String) {
        DynamoLog.logger?.i(
            "SPPDynamicSDK_DynamoStorageHelper",
            "saveJsonString { pageId: $pageId, storeKey: $storeKey, md5: $md5, value: $value }"
        )

        DynamoLog.logger?.i(
            "SPPDynamicSDK_DynamoDiskStorageHelper",
            "saveJsonString pageId=$pageId,storeKey=$storeKey,md5=$md5,value=$value"
        )
        diskStorage.getDataStore(pageId).put(diskStorage.combineHashAndKey(md5, storeKey), value)
    }
}
