/*
 * Declares app information and hooks that a host app supplies. Each member has a default body, so
 * an implementer overrides only what it needs. The defaults are fixed values, no-op callbacks and
 * empty results. The device identifiers come from DeviceIdentity, and @Keep keeps each member's
 * name through code shrinking.
 */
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

interface AppInfoProvider {
    @Keep
    fun getReactContext(activity: Activity): ReactContext? = null

    @Keep
    fun isExcludeViewInLcp(activity: Activity, view: View): Boolean = false

    @Keep
    fun onCmsConfiguration(ccms: CcmsDataClass) {}

    @Keep
    fun onToggleConfiguration(toggleDataClass: ToggleConfig) {}

    @Keep
    fun getUserId(): String = "LuBanDefaultUserId"

    @Keep
    fun getDeviceId(): String = DeviceIdentity.deviceIdLazy.value

    @Keep
    fun getDeviceFingerprint(): String = DeviceIdentity.deviceFingerprintLazy.value

    @Keep
    fun getHttpClient(): (() -> OkHttpClient)? = null

    @Keep
    fun getBundleVersion(): String = ""

    @Keep
    fun getBundleCount(): Int = -1

    @Keep
    fun getReactManifestInfo(): ReactManifestInfo = ReactManifestInfo(emptyList(), emptyList())

    /**
     * The SerializedName keys fix the JSON field names for Gson, so the format stays the same even
     * if the properties are renamed or shrunk.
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
