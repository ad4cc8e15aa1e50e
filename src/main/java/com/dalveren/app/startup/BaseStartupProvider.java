/*
 * Base for startup content providers that serve no data. attachInfo saves the split APK source
 * directories from the provider's application info into the two fields, replaces them there with
 * empty arrays, and posts a task to the main thread one second later. Each data method only
 * records a tag built from this provider and the method name, then returns an empty result, except
 * call, which defers to the base class.
 */
package com.dalveren.app.startup;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

abstract public class BaseStartupProvider extends ContentProvider {
    /**
     * Split directories as they were before attachInfo emptied them; null when the provider info
     * or its application info is null.
     */
    public String[] publicSplitDirs;
    public String[] splitSourceDirs;

    /**
     * Static, so one handler is shared by every subclass; it is bound to the main looper, so
     * posted tasks run on the main thread.
     */
    public static final @NotNull Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void attachInfo(Context mContext, ProviderInfo mProviderInfo) {
        // Runs before the split fields are read or changed, so the base class attaches with the
        // application info still unmodified.
        super.attachInfo(mContext, mProviderInfo);
        try {
            Result.Companion companion = Result.Companion;

            // Keep the split APK directories, then clear them on the provider's application info
            ApplicationInfo applicationInfo = mProviderInfo != null
                    ? mProviderInfo.applicationInfo
                    : null;
            publicSplitDirs = applicationInfo != null ? applicationInfo.splitPublicSourceDirs : null;
            splitSourceDirs = applicationInfo != null ? applicationInfo.splitSourceDirs : null;
            // The saved fields keep the old array objects; the assignments below put new empty
            // arrays in the application info and leave the saved references intact.
            if (mProviderInfo != null) {
                ApplicationInfo providerApplicationInfo = mProviderInfo.applicationInfo;
                if (providerApplicationInfo != null) {
                    providerApplicationInfo.splitPublicSourceDirs = new String[]{};
                    providerApplicationInfo.splitSourceDirs = new String[]{};
                }
            }

            // Runs 1000 ms after attachInfo on the main thread and receives this provider and its
            // info.
            mainHandler.postDelayed(new com.google.android.exoplayer2.source.ads.MultiTaskRunnable(this, mProviderInfo, 3), 1000);

            Result.Companion companion2 = Result.Companion;
        } catch (Throwable th) {
            Result.Companion companion3 = Result.Companion;
            ResultKt.createFailure(th);
            Result.Companion companion4 = Result.Companion;
        }
    }

    @Override
    public Bundle call(String s, String s1, Bundle bundle) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "call"));
        return super.call(s, s1, bundle);
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "delete"));
        // Always reports zero rows deleted; insert, query and getType likewise return null.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "getType"));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "insert"));
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "query"));
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        LaunchTypeTracer.INSTANCE.record(PicUploadUtils.buildLogTag(this, "update"));
        return 0;
    }
}
