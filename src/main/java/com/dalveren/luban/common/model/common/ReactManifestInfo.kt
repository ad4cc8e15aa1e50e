/*
 * Gson-mapped pair of manifest entry lists, read from or written under the JSON keys bundleInfos
 * and pluginInfos.
 */
package com.dalveren.luban.common.model.common

import com.google.gson.annotations.SerializedName
import com.dalveren.luban.provider.AppInfoProvider.ManifestInfo

data class ReactManifestInfo(
    @SerializedName("bundleInfos")
    val bundleInfos: List<ManifestInfo>,

    @SerializedName("pluginInfos")
    val pluginInfos: List<ManifestInfo>
)
