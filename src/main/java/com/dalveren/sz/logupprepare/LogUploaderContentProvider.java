/*
 * Uses a content provider as a startup hook to set up log uploading. onCreate starts a background
 * thread that waits ten seconds, initializes UploaderGlobals with the provider's context and then
 * requests log configs, discarding any failure. The data operations (query, insert, update,
 * delete, getType) and call hold no data: each records a launch tag with LaunchTypeTracer and
 * returns 0, null or the superclass's result. TraceLogger brackets onCreate, and it brackets the
 * runnable only when the runnable runs on the main looper.
 */
package com.dalveren.sz.logupprepare;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.biometric.a0;

import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.asm.fix.androidx.AndroidxFixer;
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer;
import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.sz.loguploader.UploaderGlobals;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

public class LogUploaderContentProvider extends ContentProvider {
    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "call"));
        return super.call(method, arg, extras);
    }

    @Override
    @SuppressLint({"LongLogTag"})
    public final boolean onCreate() {
        TraceLogger.begin("onCreate", "com/dalveren/sz/logupprepare/LogUploaderContentProvider", "provider");
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    // Computed once so that begin and end stay paired. On the spawned thread
                    // myLooper() is not the main looper, so no runnable trace is written there.
                    boolean isMainThread = (Looper.getMainLooper() == Looper.myLooper());
                    if (isMainThread) {
                        TraceLogger.begin("run", "com/dalveren/sz/logupprepare/LogUploaderContentProvider$1", "runnable");
                    }
                    // Wait 10 s before initializing the log uploader.
                    try {
                        // An interrupt ends the wait early and is swallowed, so initialization
                        // then runs sooner.
                        Thread.sleep(10000L);
                    } catch (Throwable th) {
                    }
                    // requestLogConfigs runs only if initialize returned normally; a Throwable
                    // from either call is dropped, so the provider never crashes the process here.
                    try {
                        UploaderGlobals.initialize(LogUploaderContentProvider.this.getContext(), a0.k());
                        UploaderGlobals.requestLogConfigs();
                    } catch (Throwable th2) {
                    }
                    if (isMainThread) {
                        TraceLogger.end("run", "com/dalveren/sz/logupprepare/LogUploaderContentProvider$1", "runnable");
                    }
                }
            });
            // The fixer is applied before start(); if it throws, the error is reported as
            // non-fatal and the thread is still started.
            try {
                if (AndroidxFixer.isEnabled()) {
                    AndroidxFixer.fixThread(thread);
                }
            } catch (Throwable th) {
                LuBanMgr.getNonFatalTracker().reportException(th);
            }
            // The ten-second wait and the network setup happen off the calling thread, so onCreate
            // returns at once.
            thread.start();
        } catch (Throwable th2) {
        }
        TraceLogger.end("onCreate", "com/dalveren/sz/logupprepare/LogUploaderContentProvider", "provider");
        // Returns true even when creating or starting the thread failed, because that exception is
        // swallowed above.
        return true;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "delete"));
        // Reports zero rows affected; nothing is stored.
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "getType"));
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "insert"));
        return null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "query"));
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "update"));
        return 0;
    }
}
