/*
 * Runs one test action per broadcast, chosen by the integer "type" extra (1 through 16): a thrown
 * error, a native crash, a hang, memory, thread or descriptor exhaustion, a leak, a report to a
 * monitoring module, a signal, or a forced finish of open activities. Case 7 branches again on a
 * "subType" extra, and most of its branches do their work in a freshly started thread. Module apis
 * are resolved on demand through getSpearApi, which falls back to registered factories. Every path
 * opens and closes a TraceLogger trace with the same three arguments, and the paths that throw on
 * purpose close the trace before throwing.
 */
package com.dalveren.demoluban.portal

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.ParcelFileDescriptor
import android.os.Process
import android.util.ArrayMap
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import com.dalveren.demoluban.portal.block.BlockTestActivity
import com.dalveren.demoluban.portal.oom.leakmaker.ActivityLeakMaker
import com.dalveren.demoluban.portal.oom.oommaker.FastHugeOomMaker
import com.dalveren.demoluban.portal.oom.oommaker.FdOomMaker
import com.dalveren.demoluban.portal.oom.oommaker.HeapOomMaker
import com.dalveren.demoluban.portal.oom.oommaker.OomConstants
import com.dalveren.demoluban.portal.oom.oommaker.VmOomMaker
import com.dalveren.luban.api.aptlog.AptLogModuleApi
import com.dalveren.luban.api.custom.CustomModuleApi
import com.dalveren.luban.api.devicelabel.DeviceLabelModuleApi
import com.dalveren.luban.api.nonfatal.NonFatalModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.base.reflect.ReflectUtil
import com.dalveren.luban.common.rn_bridge.RnBridgeAddonManager
import com.dalveren.luban.common.spear.SpearLoader
import com.dalveren.luban.common.spear.SpearRegistry
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.ActivePageInfo
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.toggle.FeatureToggles
import com.dalveren.monitor.trace.TraceLogger

/**
 * The PortalTestDemo instance is kept only to hand it to the static native-crash and mmap helpers
 * in cases 2 and 15; no other case uses it.
 */
class TestBroadcastReceiver(private val portalTestDemo: PortalTestDemo) : BroadcastReceiver() {

    companion object {

        /**
         * Used when the intent has no "type" extra; no branch matches 0, so such a broadcast only
         * opens and closes the trace.
         */
        private const val DEFAULT_TYPE = 0

        private const val TAG = "PortalTestDemo"

        /**
         * Passed as the class argument of every TraceLogger begin and end call here, together with
         * the same method and category strings, so each end matches the begin made at the top of
         * onReceive.
         */
        private const val TRACE_CLASS = "com/dalveren/demoluban/portal/PortalTestDemo\$mTestBroadcastReceiver\$2\$1"
    }

    // Looks up a module api, falling back to its registered factory; in debug builds a missing api is an error.
    private inline fun <reified T : Any> getSpearApi(): T? {
        var api: T? = null
        // Any throwable from the loader is swallowed and treated like a missing api, so the
        // factory fallback below still runs.
        try {
            api = SpearLoader.get(T::class.java)
        } catch (e: Throwable) {
        }
        if (api == null) {
            if (AppContextHolder.isDebug) {
                // In debug builds the factory is invoked outside a try, so an exception from it
                // reaches the caller; as? turns a result of the wrong type into null.
                api = SpearRegistry.factories[T::class.java]?.invoke() as? T
                if (api == null) {
                    // Closed here because the throw below skips the close at the end of onReceive.
                    TraceLogger.end("onReceive", TRACE_CLASS, "broadcast")
                    throw RuntimeException(
                        "get " + T::class.java.simpleName +
                            " before init, please check your init logic, and ensure deploy by reflect in SpearCollector"
                    )
                }
            } else {
                try {
                    // Release builds swallow factory failures and return null, so every caller
                    // reaches the module through ?. and silently skips its action.
                    api = SpearRegistry.factories[T::class.java]?.invoke() as? T
                } catch (e: Throwable) {
                }
            }
        }
        return api
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        TraceLogger.begin("onReceive", TRACE_CLASS, "broadcast")
        // A null intent gives a null type and a missing extra gives 0; neither matches a branch,
        // so nothing happens between the trace begin and end.
        val type = intent?.getIntExtra("type", DEFAULT_TYPE)
        when (type) {
            1 -> {
                // Closed before throwing because the error below is not caught in onReceive and
                // would skip the close at the end.
                TraceLogger.end("onReceive", TRACE_CLASS, "broadcast")
                // The error is constructed and thrown directly; no memory is actually exhausted,
                // so this exercises handling of an OutOfMemoryError without a real shortage.
                throw OutOfMemoryError("发现一个java oom crash")
            }
            2 -> {
                LLog.e(TAG, "发现一个native crash")
                // The crash itself happens inside the static helper, which receives the instance
                // given to the constructor.
                PortalTestDemo.runNativeCrash(portalTestDemo)
            }
            3 -> {
                LLog.e(TAG, "发现一个anr")
                // Nothing in this branch blocks; any hang depends on whichever receiver handles
                // this action. Sending it ordered delivers it to matching receivers one at a time.
                val anrIntent = Intent("test.Anr.broadcast.receiver")
                anrIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // If no application context is held, the safe call skips the send and this case
                // does nothing.
                AppContextHolder.appContext?.sendOrderedBroadcast(anrIntent, null)
            }
            4 -> {
                LLog.e(TAG, "发现一个rn crash")
                val eventType = "RNUE"
                // A fixed JSON error report holding a flow, message, script stack trace, component
                // stack and page context; trimIndent strips the shared leading whitespace so the
                // string starts at the opening brace.
                val data = """
                    {
                        "flow": [
                            "PageContainer.package:@shopee-rn/platform-external.page:HOME.Render.Error"
                        ],
                        "message": "Page crashed on render",
                        "data": {
                            "error": {
                                "message": "Crash on render",
                                "stacktrace": [
                                    {
                                        "function": "value",
                                        "file": "address at /data/user/0/com.dalveren.sg.debug/app_react/v7.split.hermes.xxhdpi/internal/platform-external.bundle",
                                        "lineNumber": 1,
                                        "columnNumber": 3269
                                    },
                                    {
                                        "function": "call",
                                        "file": "(native)"
                                    },
                                    {
                                        "function": "value",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 978,
                                        "columnNumber": 8258
                                    },
                                    {
                                        "function": "Nr",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 50613
                                    },
                                    {
                                        "function": "Cr",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 50404
                                    },
                                    {
                                        "function": "di",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 82464
                                    },
                                    {
                                        "function": "dl",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 75751
                                    },
                                    {
                                        "function": "cl",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 75650
                                    },
                                    {
                                        "function": "sl",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 75417
                                    },
                                    {
                                        "function": "rl",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 72550
                                    },
                                    {
                                        "function": "anonymous",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 24015
                                    },
                                    {
                                        "function": "anonymous",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 167,
                                        "columnNumber": 3883
                                    },
                                    {
                                        "function": "Lt",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 23603
                                    },
                                    {
                                        "function": "Bt",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 23962
                                    },
                                    {
                                        "function": "Wt",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 23897
                                    },
                                    {
                                        "function": "ve",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 90281
                                    },
                                    {
                                        "function": "ye",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 12359
                                    },
                                    {
                                        "function": "Se",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 12748
                                    },
                                    {
                                        "function": "receiveTouches",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 102,
                                        "columnNumber": 13546
                                    },
                                    {
                                        "function": "apply",
                                        "file": "(native)"
                                    },
                                    {
                                        "function": "value",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 39,
                                        "columnNumber": 3495
                                    },
                                    {
                                        "function": "anonymous",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 39,
                                        "columnNumber": 717
                                    },
                                    {
                                        "function": "value",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 39,
                                        "columnNumber": 2699
                                    },
                                    {
                                        "function": "value",
                                        "file": "/workspace/react-native/dist/shopee/multi_bundle_android/base.bundle",
                                        "lineNumber": 39,
                                        "columnNumber": 689
                                    }
                                ]
                            },
                            "errorInfo": {
                                "componentStack": "\n    in l\n    in A\n    in Connect(l)\n    in u\n    in h\n    in u\n    in RCTView\n    in View\n    in RCTView\n    in View\n    in s"
                            }
                        },
                        "context": {
                            "rootTag": 51,
                            "packageName": "@shopee-rn/platform-external",
                            "pageName": "HOME"
                        }
                    }
                """.trimIndent()
                // Dispatches the fixed event name and JSON through the bridge add-on manager
                // singleton; whatever listens for this event type receives the sample report.
                RnBridgeAddonManager.instance.dispatchEvent(eventType, data)
            }
            5 -> {
                LLog.e(TAG, "测试input block")
                val intentBlock = Intent()
                // The !! makes this case throw a NullPointerException when no application context
                // is held, before the safe call below is reached.
                intentBlock.setClass(AppContextHolder.appContext!!, BlockTestActivity::class.java)
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intentBlock.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppContextHolder.appContext?.startActivity(intentBlock)
            }
            6 -> {
                LLog.e(TAG, "这是一个Non Fatal Error")
                try {
                    // The trace is closed, then the exception is caught at once and passed to the
                    // non-fatal module, so nothing leaves this branch.
                    TraceLogger.end("onReceive", TRACE_CLASS, "broadcast")
                    throw RuntimeException("test Non Fatal Error")
                } catch (e: Exception) {
                    // If the module api cannot be resolved in a release build the report is
                    // skipped; in a debug build the lookup itself may throw.
                    getSpearApi<NonFatalModuleApi>()?.report(e)
                }
            }
            7 -> {
                LLog.e(TAG, "这是一个OOM ")
                // subType selects the resource to exhaust; a missing extra gives 0 and a null
                // intent gives null, and neither matches a branch.
                when (intent?.getIntExtra("subType", 0)) {
                    1 -> {
                        LLog.d(TAG, "OOM, fast huge heap")
                        FastHugeOomMaker()
                        val bufferHolder = ArrayList<ByteArray>()
                        // Allocates at most ten 1049600-byte arrays kept in bufferHolder; ndx
                        // counts the allocations still to do, so the log after the first one shows
                        // 9 and the loop ends when it reaches 0.
                        var ndx = 10
                        while (ndx > 0) {
                            try {
                                val array = ByteArray(1049600)
                                bufferHolder.add(array)
                                ndx--
                                LLog.d("FastHugeMemoryOOMMaker", "分配次数：$ndx")
                                try {
                                    // The sleep follows every allocation, including the last, so a
                                    // full run keeps the thread that called onReceive busy for ten
                                    // times 5000 ms, about 50 seconds.
                                    Thread.sleep(5000)
                                } catch (e: InterruptedException) {
                                }
                            } catch (t: Exception) {
                                // Any Exception raised while allocating or adding ends the loop
                                // early; the arrays already in bufferHolder stay held until the
                                // branch returns.
                                break
                            }
                        }
                    }
                    2 -> {
                        LLog.d(TAG, "OOM, thread")
                        OomConstants()
                        val threadOomMaker = Runnable {
                            // keeps starting sleeping threads until thread creation fails
                            while (true) {
                                val testThread =
                                    Thread(Runnable {
                                        try {
                                            // Sleeping for Long.MAX_VALUE milliseconds keeps every
                                            // started thread alive, so the number of live threads
                                            // only grows; an interrupt lets just that one thread
                                            // return.
                                            Thread.sleep(Long.MAX_VALUE)
                                        } catch (e: InterruptedException) {
                                        }
                                    })
                                testThread.start()
                            }
                        }
                        // The spawning loop is wrapped in its own thread and handed to
                        // OomConstants.runThread rather than being run on the calling thread.
                        OomConstants.runThread(Thread(threadOomMaker))
                    }
                    3 -> {
                        LLog.d(TAG, "OOM, fd")
                        FdOomMaker()
                        val threadFdOomMaker = Runnable {
                            // keeps opening pipes until the process runs out of file descriptors
                            val fdHolder = ArrayList<ParcelFileDescriptor>()
                            while (true) {
                                // createPipe returns a read end and a write end, so each pass adds
                                // two descriptors; holding them in fdHolder keeps them referenced
                                // while the loop runs.
                                fdHolder.addAll(ParcelFileDescriptor.createPipe())
                            }
                        }
                        val thread = Thread(threadFdOomMaker)
                        // The thread goes through AndroidxFixer only when it is enabled; a
                        // throwable from that step is reported as non-fatal and the thread is
                        // still started below.
                        try {
                            if (AndroidxFixer.isEnabled()) {
                                AndroidxFixer.fix(thread)
                            }
                        } catch (t: Throwable) {
                            LuBanMgr.getNonFatalTracker().reportException(t)
                        }
                        thread.start()
                    }
                    4 -> {
                        LLog.d(TAG, "OOM, heap")
                        HeapOomMaker()
                        val threadHeapOomMaker = Runnable {
                            // keeps allocating until the java heap is exhausted
                            val heapHolder = ArrayList<ByteArray>()
                            while (true) {
                                // Each array stays reachable from heapHolder, so none can be
                                // collected and the heap fills until an allocation fails.
                                heapHolder.add(ByteArray(1049600))
                            }
                        }
                        val thread = Thread(threadHeapOomMaker)
                        // Same guarded AndroidxFixer step as the descriptor branch.
                        try {
                            if (AndroidxFixer.isEnabled()) {
                                AndroidxFixer.fix(thread)
                            }
                        } catch (t: Throwable) {
                            LuBanMgr.getNonFatalTracker().reportException(t)
                        }
                        thread.start()
                    }
                    5 -> {
                        LLog.d(TAG, "OOM, vm")
                        VmOomMaker()
                        val threadVmOomMaker = Runnable {
                            // keeps allocating until the memory of the process is exhausted
                            val vmHolder = ArrayList<ByteArray>()
                            while (true) {
                                vmHolder.add(ByteArray(1049600))
                                // Apart from this log, the loop matches the heap branch; at a
                                // logged size of 100, the list holds 100 arrays of 1049600 bytes,
                                // which is 104,960,000 bytes.
                                LLog.d(TAG, "(VM) vmHolder size: " + vmHolder.size)
                            }
                        }
                        val thread = Thread(threadVmOomMaker)
                        // Same guarded AndroidxFixer step as the descriptor branch.
                        try {
                            if (AndroidxFixer.isEnabled()) {
                                AndroidxFixer.fix(thread)
                            }
                        } catch (t: Throwable) {
                            LuBanMgr.getNonFatalTracker().reportException(t)
                        }
                        thread.start()
                    }
                    6 -> {
                        LLog.d(TAG, "Leak, Activity")
                        val activityLeakMaker = ActivityLeakMaker()
                        // This local intent shadows the onReceive parameter inside this branch
                        // only.
                        val intent =
                            Intent(AppContextHolder.appContext, ActivityLeakMaker.LeakedActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // marker is set through the class rather than an instance, so the
                        // activities list it refers to stays reachable from the class until marker
                        // is reassigned.
                        ActivityLeakMaker.LeakedActivity.marker = activityLeakMaker.activities
                        AppContextHolder.appContext?.startActivity(intent)
                    }
                }
            }
            8 -> {
                try {
                    // Reaches the framework's ActivityThread by class name through reflection; any
                    // failure on the way, including a missing class or field, lands in the catch
                    // below.
                    val manager = ReflectUtil.getInstance(Class.forName("android.app.ActivityThread"))
                    // If no instance is obtained, mActivities stays null and no activity is
                    // finished.
                    val mActivities: ArrayMap<*, *>? = manager?.let {
                        ReflectUtil.getField(
                            it,
                            "mActivities",
                            ArrayMap<Any, Any>()
                        )
                    }
                    // Each map value is read for its activity field, then logged with its page tag
                    // and finished; a throwable from one entry stops the loop, so earlier
                    // activities stay finished and later ones stay open.
                    mActivities?.values?.forEach {
                        val activity: Activity =
                            ReflectUtil.getField(
                                it,
                                "activity",
                                Activity()
                            )
                        LLog.e(
                            TAG,
                            "finish activity:" +
                                (if (FeatureToggles.useActivePageInfo) ActivePageInfo else PageUtils).getPageTag(activity)
                        )
                        activity.finish()
                    }
                } catch (e: Throwable) {
                    LLog.e(TAG, "finish activity failed")
                }
            }
            9 -> {
                LLog.e(TAG, "这是一个Non Fatal Critical Error")
                try {
                    TraceLogger.end("onReceive", TRACE_CLASS, "broadcast")
                    throw RuntimeException("test Non Fatal Critical Error")
                } catch (e: Exception) {
                    // Same flow as case 6, but the report is marked CRITICAL and carries a map of
                    // two custom keys plus a fixed issue id.
                    getSpearApi<NonFatalModuleApi>()?.report(
                        e,
                        NonFatalModuleApi.ReportType.CRITICAL,
                        mapOf(Pair("testKey1", "testValue2"), Pair("testKey2", "testValue2")),
                        "testCriticalNonFatalIssueId"
                    )
                }
            }
            10 -> {
                LLog.e(TAG, "发现一个block")
                // The block itself is produced inside AppLogger.triggerBlock; this branch only
                // logs and delegates.
                AppLogger.triggerBlock()
            }
            11 -> {
                // The thread only logs the context and intent captured from this onReceive call;
                // it passes through the same guarded AndroidxFixer step as the memory branches
                // before it starts.
                val testThread = Thread(Runnable {
                    LLog.d(TAG, "run test in background, context: $context, intent: $intent")
                })
                try {
                    if (AndroidxFixer.isEnabled()) {
                        AndroidxFixer.fix(testThread)
                    }
                } catch (t: Throwable) {
                    LuBanMgr.getNonFatalTracker().reportException(t)
                }
                testThread.start()
            }
            12 -> {
                LLog.i(TAG, "report apt log sdk event")
                // Sends one fixed log-tracker record made of five descriptive strings and a final
                // integer 0; nothing is sent when the api resolves to null.
                getSpearApi<AptLogModuleApi>()?.reportLogTrackerInfoWithTrackType(
                    "apt sdk tracker",
                    "3 zip log success",
                    "trace id ",
                    "zip cost 10ms",
                    "no error",
                    0
                )
            }
            13 -> {
                val deviceTypeApi = getSpearApi<DeviceLabelModuleApi>()
                // deviceType is null when the api cannot be resolved, and the log then shows null.
                val deviceType = deviceTypeApi?.getDeviceType()
                LLog.i("_DeviceTypeUtils", "request new device type $deviceType")
            }
            14 -> {
                LLog.e(TAG, "为本进程发送signal 3")
                // Signal 3 is SIGQUIT on Linux; Android's runtime normally answers it by writing a
                // dump of thread stacks rather than exiting.
                Process.sendSignal(Process.myPid(), 3)
            }
            15 -> {
                LLog.i(TAG, "测试mmap分配anno内存")
                // As in case 2, the work happens in a static helper on PortalTestDemo that
                // receives the constructor's instance.
                PortalTestDemo.runMMapTest(portalTestDemo)
            }
            16 -> {
                LLog.i(TAG, "测试自定义事件9016上报")
                // The event is created with id 9016; if the api is null, customEvent is null and
                // every later ?. step is skipped, so nothing is reported.
                val customEvent = getSpearApi<CustomModuleApi>()?.newEvent(9016)
                // Both lists come from the same repeat index 0 to 29; for example index 7 adds 7.0
                // to the values and "7" to the dimensions, giving 30 entries in each.
                val doubleList = ArrayList<Double>().apply {
                    repeat(30) {
                        add(it.toDouble())
                    }
                }
                val stringList = ArrayList<String>().apply {
                    repeat(30) {
                        add(it.toString())
                    }
                }
                // addAll appends the lists to whatever the event's collections already hold rather
                // than replacing them; a null collection makes its step a no-op.
                customEvent?.values?.addAll(doubleList)
                customEvent?.dimensions?.addAll(stringList)
                customEvent?.report()
            }
        }
        // Closes the trace for each branch that finishes without throwing out of onReceive;
        // threads started above keep running after this point.
        TraceLogger.end("onReceive", TRACE_CLASS, "broadcast")
    }
}
