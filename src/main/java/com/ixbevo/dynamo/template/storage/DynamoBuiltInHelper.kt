/*
 * Reads JSON template files bundled in the app assets under dynamicui/templates/<lowercased
 * pageId>/ and returns their content as one string. If opening or reading a file throws an
 * IOException, it reports code 7007 through the intervention provider's saveTemplate and returns
 * an empty string instead of throwing.
 */
package com.ixbevo.dynamo.template.storage

import androidx.constraintlayout.widget.h
import com.ixbevo.dynamo.log.DynamoLog
import com.ixbevo.dynamo.template.download.bean.DynamoManifestModel
import com.ixbevo.dynamo.template.DynamoInterventionProvider
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The helper class to read json template file bundled in the base package
 */
internal object DynamoBuiltInHelper {

    internal val manifestCache = ConcurrentHashMap<String, DynamoManifestModel>()

    fun readBuiltInAsset(pageId: String, resName: String): String {
        try {
            val assetManager = h.n_2.assets
            // For example, pageId "Home" and resName "layout" open
            // dynamicui/templates/home/layout.json.
            val fileName = buildAssetDir(pageId) + "/" + resName + ".json"
            DynamoLog.logger?.i("SPPDynamicSDK_DynamoBuiltInHelper", "[getBuiltIntAssetsRes]. fileName=$fileName")
            val inputStream = assetManager.open(fileName)
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val assetStringBuilder = StringBuilder()

            // Lines are appended without separators, so line breaks are dropped; for example, the
            // two lines "{" and "}" become "{}".
            var line = bufferedReader.readLine()
            while (line != null) {
                assetStringBuilder.append(line)
                line = bufferedReader.readLine()
            }
            bufferedReader.close()
            val assetString = assetStringBuilder.toString()
            DynamoLog.logger?.i("SPPDynamicSDK_DynamoBuiltInHelper", "getBuiltIntAssetsRes--->")
            return assetString
        } catch (e: IOException) {
            DynamoInterventionProvider.getInstance().saveTemplate(pageId, "readTemplateFile", "", "7007")
        }

        return ""
    }

    /**
     * Lowercases with Locale.ROOT so the path does not change with the device locale; for example,
     * "Home" maps to dynamicui/templates/home.
     */
    internal fun buildAssetDir(pageId: String): String {
        return "dynamicui/templates/${pageId.lowercase(Locale.ROOT)}"
    }
}
