/*
 * CcmsConfig wraps a Builder and resolves settings from it, letting an optional ConfigProvider
 * override the builder's own fields each time a value is read. Because the provider is asked
 * afresh on every read, results can change between reads. Creating an instance resets the two
 * shared ConfigCache entries. It also builds the download directory path and hands out a thread
 * pool that outlives any one instance.
 */
package com.dalveren.ccms

import android.content.Context
import com.google.android.play.core.assetpacks.b1
import com.dalveren.ccms.interfaces.CcmsLogger
import com.dalveren.ccms.interfaces.ConfigProvider
import com.dalveren.ccms.util.CcmsThreadFactory
import com.dalveren.ccms.util.ConfigCache
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class CcmsConfig(val builder: Builder) {

    init {
        // Clear the shared cached state when a new configuration is created
        ConfigCache.primary = null
        ConfigCache.secondary = null
    }

    /**
     * Falls back to the builder when there is no provider or it returns null, e.g. a null provider
     * version with builder version "2.1" gives "2.1".
     */
    val appVersion: String
        get() {
            val configProvider = builder.provider
            val ver = configProvider?.appVersion()
            return ver ?: builder.appVersion
        }

    val region: String
        get() {
            val configProvider = builder.provider
            val region = configProvider?.region()
            return region ?: builder.region
        }

    val channel: String
        get() {
            val configProvider = builder.provider
            val channel = configProvider?.channel()
            return channel ?: builder.channel
        }

    /**
     * An empty provider map is treated like null, so the builder's tags are returned instead.
     */
    val tags: Map<String, String>
        get() {
            val configProvider = builder.provider
            val tags = configProvider?.tag()
            return if (tags != null && tags.isNotEmpty()) configProvider?.tag() ?: LinkedHashMap() else builder.tags
        }

    val userId: Long
        get() {
            val configProvider = builder.provider
            // Only null falls back, so a provider userId of 0 is returned as is.
            val userId = configProvider?.userId() ?: builder.userId
            return userId
        }

    /**
     * With baseDir "/data/x" and "/" as the separator this gives "/data/x/ccms_download". Without
     * baseDir it uses the app's files directory. The directory is not created here.
     */
    fun getDownloadDirectory(context: Context): String {
        val baseDir = builder.baseDir
        return if (baseDir != null) {
            "$baseDir${File.separator}ccms_download"
        } else {
            "${context.filesDir.absolutePath}${File.separator}ccms_download"
        }
    }

    val executor: Executor
        get() {
            // Shared default pool, created lazily on first use
            if (b1.e_3 == null) {
                // The pool is kept in a static field, so every CcmsConfig returns the same
                // executor once it exists.
                b1.e_3 = Executors.newCachedThreadPool(CcmsThreadFactory())
            }
            return b1.e_3
        }

    /** The builder's refresh options; null (none set) counts as all off. */
    val options: Options?
        get() = builder.options

    /** How the periodic refresh runs: [reloadOnRefresh] reloads the stored modules first. */
    class Options(val reloadOnRefresh: Boolean)

    companion object {

        @JvmField
        var initialized = false

    }

    /**
     * The getters read these mutable fields live, so changes made after construction show up in
     * later reads.
     */
    class Builder(val context: Context,
                  val appVersion: String,
                  val host: String) {
        var sdkVersion: String = ""
        var enabled: Boolean = false
        val appKey: String = "YOUR_APP_KEY"
        val appSecret: String = "YOUR_APP_SECRET"
        var channel: String = ""
        var region: String = ""
        var locale: String = ""
        var userId: Long = 0
        var tags: Map<String, String> = LinkedHashMap()
        var baseDir: String? = null
        var provider: ConfigProvider? = null
        var logger: CcmsLogger? = null
        var options: Options? = null
    }
}
