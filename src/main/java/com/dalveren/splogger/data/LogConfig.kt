/*
 * Gathers logger settings in a mutable Builder and turns them into a LogConfig of read-only
 * properties. build() creates the file storage through FileStorageHolder.factory, so that factory
 * must be set before any build. build() also caps the per-entry byte limit, delays reading the
 * secret key and works out the current process name. writeType and uploader are fixed by build()
 * and are not taken from the builder.
 */
package com.dalveren.splogger.data

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.dalveren.core.context.BaseContext
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.FileStorageHolder
import com.dalveren.core.filestorage.data.InstanceConfig
import com.dalveren.core.filestorage.data.StorageLocation
import com.dalveren.splogger.LogFormatter
import com.dalveren.splogger.formatter.Formatter
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Only code in this module can call the constructor, so instances come from Builder.build().
 * maxEntryBytes holds the limit after any truncation cap. formatterRegistry is the builder's own
 * map, not a copy.
 */
class LogConfig internal constructor(
    val fileStorage: FileStorage,
    val logDirName: String,
    val maxFileSize: Long,
    val maxFileAge: Long,
    val retentionAge: Long,
    val appVersionName: String,
    val rotationAge: Long,
    val formatterRegistry: HashMap<String, Formatter>,
    val writeInterval: Long,
    val maxFileCount: Int,
    val maxEntryBytes: Long,
    val maxTotalSize: Long,
    val secretKey: Lazy<String>,
    val encrypt: Boolean,
    val processName: String?,
    val truncateEntries: Boolean,
    val writeType: StorageLocation,
    val debugEnabled: Boolean,
    val onLog: (Any.() -> Unit)?,
    val onInit: (() -> Unit)?,
    val uploader: LogFormatter?,
    val extra: Any?
) {

    /**
     * Each field starts at a default that build() copies into the config. Times are in
     * milliseconds and sizes in bytes.
     */
    class Builder(internal val context: Context, private val baseContext: BaseContext) {

        internal var dirName = "sp_logs"
        internal var encrypt = false
        /**
         * 2 * 1024 * 1024 = 2,097,152 bytes.
         */
        internal var maxFileSize = 2 * 1024 * 1024L
        internal var maxFileAge = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
        internal var retentionAge = TimeUnit.MILLISECONDS.convert(7, TimeUnit.DAYS)
        internal var appVersionName = "undefined"
        internal var rotationAge = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS)
        internal var formatterRegistry = HashMap<String, Formatter>()
        internal var writeInterval = TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS)
        internal var maxFileCount = 10
        internal var maxEntryBytes = 100L * 1024
        /**
         * Works out to 20,971,520 bytes, which is maxFileCount times maxFileSize at their
         * defaults. It is a fixed number and does not change when either of those fields changes.
         */
        internal var maxTotalSize = 10L * 2 * 1024 * 1024
        /**
         * Used when no other provider is set. It is only called when secretKey is first read.
         */
        internal var secretKeyProvider: () -> String = DefaultSecretProvider
        internal var truncateEntries = false
        internal var debugEnabled = false
        internal var onLog: (Any.() -> Unit)? = null
        internal var onInit: (() -> Unit)? = null
        internal var extra: Any? = null


        fun build(): LogConfig {
            val instanceConfig = InstanceConfig()
            // Each build makes a new InstanceConfig and a new storage. If no factory is
            // registered, it throws a plain Exception.
            val fileStorage =
                FileStorageHolder.factory?.create(context, baseContext, instanceConfig)
                    ?: throw Exception("need to initialize first")

            // With truncation on, the limit is the smaller of maxEntryBytes and 60. For example,
            // the default 102,400 becomes 60, while 40 stays 40.
            val entryBytes = if (truncateEntries) {
                min(maxEntryBytes, 60)
            } else {
                maxEntryBytes
            }

            // The lambda reads the builder's secretKeyProvider at first access, not at build time,
            // so a provider set after build but before that access is the one used.
            val secretKey = lazy { secretKeyProvider() }

            // On API 28 and up, a name such as "app:remote" becomes "app_remote". The older path
            // returns the raw name, which can be null.
            val pn =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Replace ':' with '_'.
                    Application.getProcessName().replace(':', '_')
                } else {
                    // Look up this process's name among the running app processes.
                    val myPid = Process.myPid()
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    var name: String? = null
                    // A null process list leaves name null. If more than one entry matches, the
                    // last one wins.
                    activityManager.runningAppProcesses?.forEach { info ->
                        if (info.pid == myPid) {
                            name = info.processName
                        }
                    }
                    name
                }

            // writeType is always Internal and uploader is always null, whatever the builder
            // holds.
            return LogConfig(
                fileStorage = fileStorage,
                logDirName = dirName,
                maxFileSize = maxFileSize,
                maxFileAge = maxFileAge,
                retentionAge = retentionAge,
                appVersionName = appVersionName,
                rotationAge = rotationAge,
                formatterRegistry = formatterRegistry,
                writeInterval = writeInterval,
                maxFileCount = maxFileCount,
                maxEntryBytes = entryBytes,
                maxTotalSize = maxTotalSize,
                secretKey = secretKey,
                encrypt = encrypt,
                processName = pn,
                truncateEntries = truncateEntries,
                writeType = StorageLocation.Internal(),
                debugEnabled = debugEnabled,
                onLog = onLog,
                onInit = onInit,
                uploader = null,
                extra = extra
            )
        }

        /**
         * Returns a fixed string constant.
         */
        private object DefaultSecretProvider : () -> String {
            override fun invoke() = "YOUR_SECRET_KEY!"
        }

    }
}
