/*
 * A startup content provider that, when created, installs CrashReportHandler as the process-wide
 * default handler for uncaught exceptions, replacing whichever handler was set before. Android
 * creates providers before Application.onCreate, so crashes in later startup code already reach
 * that handler. The data methods only record a launch-type tag and return 0 or null, and call
 * records its tag before delegating to the base provider.
 */
package com.dalveren.app.util

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.dalveren.app.startup.BaseStartupProvider
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.sz.picuploadsdk.PicUploadUtils

class ShopeeUncaughtExceptionHandlerContentProvider : BaseStartupProvider() {
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "call"))
        return super.call(method, arg, extras)
    }

    override fun onCreate(): Boolean {
        TraceLogger.enter("onCreate", "com/dalveren/app/util/ShopeeUncaughtExceptionHandlerContentProvider", "provider")
        // The previous default handler is replaced here, not kept or chained.
        Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler())
        TraceLogger.exit("onCreate", "com/dalveren/app/util/ShopeeUncaughtExceptionHandlerContentProvider", "provider")
        return true
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "delete"))
        return 0
    }

    override fun getType(uri: Uri): String? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "getType"))
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "insert"))
        return null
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

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "update"))
        return 0
    }
}
