/*
 * Content provider that stores and serves nothing. Each data operation returns null or 0, and it
 * first records a tag with LaunchTypeTracer, built from this instance and the operation name. This
 * lets the tracer note each time the provider is invoked. onCreate only brackets a debug message
 * with TraceLogger enter and exit calls and reports success.
 */
package com.dalveren.phoenix.account

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.ixtefen.reactpush.util.LogUtils
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.sz.picuploadsdk.PicUploadUtils

class SyncAccountProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        TraceLogger.enter("onCreate", "com/dalveren/phoenix/account/SyncAccountProvider", "provider")
        if (LogUtils.isDebug) {
            // debug-only message; the formatted text is not used further
            String.format("SyncAccountProvider onCreate")
        }
        TraceLogger.exit("onCreate", "com/dalveren/phoenix/account/SyncAccountProvider", "provider")
        // Returning true tells the system the provider loaded, so it stays available to callers.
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
        // A null cursor means callers get no rows.
        return null
    }

    override fun getType(uri: Uri): String? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "getType"))
        // No MIME type is reported for any URI.
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "insert"))
        // No row is created, so no URI for it is returned.
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "delete"))
        // Reports zero rows deleted; nothing is stored.
        return 0
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?
    ): Int {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "update"))
        // Reports zero rows changed.
        return 0
    }

    override fun call(method: String?, arg: String?, extras: Bundle?): Bundle? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "call"))
        // The base ContentProvider implementation of call returns null.
        return super.call(method, arg, extras)
    }
}
