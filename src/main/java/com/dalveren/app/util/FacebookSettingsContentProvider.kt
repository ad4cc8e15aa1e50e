/*
 * A startup content provider whose only real work happens at creation: onCreate hands the Facebook
 * SDK a shared thread pool built in the companion object. The data methods only record a
 * launch-type tag and return 0 or null, and call records its tag before delegating to the base
 * provider. Android creates content providers before Application.onCreate, so the executor is
 * installed early in process start.
 */
package com.dalveren.app.util

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.facebook.FacebookSdk
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import com.dalveren.app.startup.BaseStartupProvider
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.sz.picuploadsdk.PicUploadUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class FacebookSettingsContentProvider : BaseStartupProvider() {
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "call"))
        return super.call(method, arg, extras)
    }

    override fun onCreate(): Boolean {
        TraceLogger.enter("onCreate", "com/dalveren/app/util/FacebookSettingsContentProvider", "provider")
        // The executor passed here is the companion's single shared instance.
        FacebookSdk.setExecutor(executor)
        TraceLogger.exit("onCreate", "com/dalveren/app/util/FacebookSettingsContentProvider", "provider")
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

    companion object {
        @JvmField
        val executor: AppThreadPoolExecutor = let {
            val CPU_COUNT = Runtime.getRuntime().availableProcessors()
            // Gives between 2 and 4 core threads: 8 CPUs give min(7,4)=4, and 2 CPUs give
            // min(1,4)=1, which is raised to 2.
            val CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4))
            val KEEP_ALIVE_SECONDS = 30
            // At most 128 tasks can wait in the queue.
            val queue = LinkedBlockingQueue<Runnable>(128)
            val sThreadFactory = object : ThreadFactory {
                val counter = AtomicInteger(1)
                override fun newThread(r: Runnable): Thread {
                    // Threads are named "FB-AsyncTask #1", "#2" and so on, counted across the
                    // whole process because the counter lives in the one factory.
                    val newThread = Thread(r, "FB-AsyncTask #${counter.getAndIncrement()}")
                    try {
                        if (AndroidxFixer.isEnabled()) {
                            AndroidxFixer.fix(newThread)
                        }
                    } catch (throwable: Throwable) {
                        // A failure in the fix is reported as a non-fatal error, and the thread is
                        // still returned.
                        LuBanMgr.getNonFatalTracker().reportException(throwable)
                    }
                    return newThread
                }
            }

            // The arguments are the core size, the maximum size (2×CPUs+1, so 17 on 8 CPUs), a
            // keep-alive of 30 seconds, the queue and the factory.
            val threadPoolExecutor = AppThreadPoolExecutor(
                CORE_POOL_SIZE,
                CPU_COUNT * 2 + 1,
                KEEP_ALIVE_SECONDS.toLong(),
                queue,
                sThreadFactory
            )
            // Lets idle core threads end too, so a pool with no work can shrink to zero threads.
            threadPoolExecutor.allowCoreThreadTimeOut(true)
            threadPoolExecutor
        }

    }
}
