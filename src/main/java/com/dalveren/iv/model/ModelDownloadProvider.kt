/*
 * Uses the content provider start-up hook to queue background work when the app process starts.
 * onCreate hands a config download to ModelDownloader.EXECUTOR, and then a local config load for
 * the first entry of the parallel name arrays if that entry's SDK version string can be read by
 * reflection. It returns true without waiting for either task. The query, insert, update, delete,
 * getType and call overrides serve no data: each records a launch tag built from the provider and
 * the method name, then returns null, zero or the base result.
 */
package com.dalveren.iv.model

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.google.android.play.core.splitinstall.j0
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.sz.picuploadsdk.PicUploadUtils

/**
 * Content provider to auto init ModelDownloader
 *
 */
class ModelDownloadProvider : ContentProvider() {

    /**
     * Records the call through LaunchTypeTracer, then defers to ContentProvider's default call,
     * which returns null.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "call"))
        return super.call(method, arg, extras)
    }

    /**
     * Runs during process start before the provider can be used, so heavy work is only queued
     * here. Returning true reports the provider as loaded.
     */
    override fun onCreate(): Boolean {
        TraceLogger.begin("onCreate", "com/dalveren/iv/model/ModelDownloadProvider", "provider")
        // The context is null only while the provider is unattached. In that case nothing is
        // queued, but the trace is still ended and true is returned.
        val context = context
        j0.c(TAG, "start model download", null)
        if (context != null) {
            // The download task and the later load tasks share one executor. Whether they run in
            // submission order depends on how EXECUTOR is built.
            ModelDownloader.EXECUTOR.submit(Runnable { ModelDownloader.downloadConfig(context) })
            // Index i pairs entries of three parallel arrays, and the range 0 until 1 visits index
            // 0 alone.
            for (i in 0 until 1) {
                val modelName = ModelDownloader.CONFIG_FILE_NAMES[i]
                val sdkClassName = ModelDownloader.BUILD_CONFIG_CLASSES[i]
                val sdkVersionField = ModelDownloader.SDK_VERSION_FIELDS[i]
                // Reads the SDK's version string from a static field by reflection
                val sdkVersion = try {
                    // get(null) reads a static field. A missing class, a missing field or a
                    // non-String value throws, and any such exception turns into an empty version.
                    Class.forName(sdkClassName).getField(sdkVersionField).get(null) as String
                } catch (e: Exception) {
                    j0.c("ModelUtils", "GetSdkVersionName Error:$sdkVersionField", null)
                    ""
                }
                // An empty version means the reflective lookup failed, so no load is queued for
                // that entry.
                if (sdkVersion.isNotEmpty()) {
                    ModelDownloader.EXECUTOR.submit(Runnable {
                        ModelDownloader.loadLocalConfig(context, modelName, sdkVersion, false)
                    })
                }
            }
        }
        TraceLogger.end("onCreate", "com/dalveren/iv/model/ModelDownloadProvider", "provider")
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "query"))
        return null
    }

    override fun getType(uri: Uri): String? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "getType"))
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "insert"))
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "delete"))
        return 0
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "update"))
        return 0
    }

    companion object {
        private const val TAG = "ModelDownload"
    }


}
