/*
 * A content provider used as a startup hook rather than a data source. onCreate() creates the
 * shared ConfigHolder and the SSZConfigManager singleton, attaches the manager's callback to its
 * parser and schedules a delayed task. query, insert, delete, update and getType only record a log
 * tag with LaunchTypeTracer and return null or 0, and call also defers to the base class.
 */
package com.dalveren.szconfigurationcenter;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.sdk.util.BGThreadUtil;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

public class SSZContentProvider extends ContentProvider {
    @Override
    public final boolean onCreate() {
        TraceLogger.begin("onCreate", "com/dalveren/szconfigurationcenter/SSZContentProvider",
                "provider");
        Context context = getContext()
                .getApplicationContext();
        // The class lock ensures only one ConfigHolder is created if another thread initialises it
        // at the same time; it wraps the application context.
        synchronized (ConfigUtils.class) {
            if (ConfigUtils.configHolder == null) {
                ConfigUtils.configHolder = new ConfigHolder(context.getApplicationContext());
            }
        }
        // Double-checked locking: the unsynchronised check skips the lock once the instance
        // exists.
        if (SSZConfigManager.instance == null) {
            synchronized (SSZConfigManager.class) {
                if (SSZConfigManager.instance == null) {
                    SSZConfigManager.instance = new SSZConfigManager();
                }
            }
        }
        SSZConfigManager manager = SSZConfigManager.instance;
        // The parser's callback is assigned before the task is queued to run after 5000 ms; if
        // configData is already set, neither step runs.
        if (manager.configData == null) {
            manager.parser.callback = manager.callback;
            BGThreadUtil.runDelayed(new com.appsflyer.internal.b_2(manager, 11), 5000L);
        }
        TraceLogger.end("onCreate", "com/dalveren/szconfigurationcenter/SSZContentProvider",
                "provider");
        // Returning true tells Android the provider loaded successfully.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                              String[] selectionArgs, String sortOrder) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "query"));
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "insert"));
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "delete"));
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection,
                            String[] selectionArgs) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "update"));
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "getType"));
        return null;
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "call"));
        // The base ContentProvider.call returns null, so this also yields no data.
        return super.call(method, arg, extras);
    }
}
