package com.dalveren.luban.provider

import android.app.Activity
import android.view.View
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.facebook.react.bridge.ReactContext
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.inner.DeviceIdentity
import com.dalveren.luban.toggle.ToggleConfig
import okhttp3.OkHttpClient

/**
 * Every member has a default body, so an implementation overrides only what it can supply.
 */
interface AppInfoProvider {
    @Keep
    fun getReactContext(activity: Activity): ReactContext? = null

    @Keep
    fun isExcludeViewInLcp(activity: Activity, view: View): Boolean = false

    @Keep
    fun onCmsConfiguration(ccms: CcmsDataClass) {}

    @Keep
    fun onToggleConfiguration(toggleDataClass: ToggleConfig) {}

    @get:Keep
    val userId: String
        get() = "LuBanDefaultUserId"

    /**
     * Reads a lazy value, so the id is computed once on first access and then reused.
     */
    @get:Keep
    val deviceId: String
        get() = DeviceIdentity.deviceIdLazy.value

    @get:Keep
    val deviceFingerprint: String
        get() = DeviceIdentity.deviceFingerprintLazy.value

    @get:Keep
    val httpClient: (() -> OkHttpClient)?
        get() = null

    @get:Keep
    val bundleVersion: String
        get() = ""

    /**
     * -1 is the default when no bundle count is available.
     */
    @get:Keep
    val bundleCount: Int
        get() = -1

    @get:Keep
    val reactManifestInfo: ReactManifestInfo
        get() = ReactManifestInfo(emptyList(), emptyList())

    /**
     * The SerializedName keys fix the JSON field names even if the properties are renamed.
     */
    data class ReactManifestInfo(
        @SerializedName("bundleInfos")
        val bundleInfos: List<ManifestInfo>,
        @SerializedName("pluginInfos")
        val pluginInfos: List<ManifestInfo>
    )

    data class ManifestInfo(
        @SerializedName("name")
        val name: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("md5")
        val md5: String
    )
}
