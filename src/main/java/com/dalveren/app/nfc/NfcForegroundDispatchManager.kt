/*
 * Turns NFC foreground dispatch on for an activity as it resumes and off as it pauses, using
 * Application activity lifecycle callbacks. Dispatch is enabled only when an "nfc" plugin is
 * registered, and it listens for TECH_DISCOVERED with IsoDep tags. A ReactActivity2 whose
 * routerUrl is in the plugin's router list gets tags back in itself. Any other activity hands them
 * to a web page activity opened at NfcRedirectConfigs.redirectUrl. The adapter, the shared intent
 * and the filters are built lazily on first use and then reused.
 */
package com.dalveren.app.nfc

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.tech.IsoDep
import android.os.Build
import android.os.Bundle
import com.dalveren.app.plugin.PluginRegistry
import com.dalveren.app.react.ReactActivity2
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.monitor.trace.TraceLogger

class NfcForegroundDispatchManager(application: Application) : Application.ActivityLifecycleCallbacks {
    /**
     * Null on devices without NFC; the safe calls below then skip every enable and disable.
     */
    private val nfcAdapter: Lazy<NfcAdapter?> = lazy {
        NfcAdapter.getDefaultAdapter(application)
    }

    /**
     * Built once, so the redirect URL is read on the first resume and then kept. FLAG_MUTABLE from
     * Android 12 lets the system add the tag extras to the intent.
     */
    private val pendingIntent = lazy {
        val mutableFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE
        } else {
            0
        }
        val intent = Intent(application, WebPageActivity_::class.java)
        intent.putExtra("url", NfcRedirectConfigs.redirectUrl)
        PendingIntent.getActivity(
            application,
            3304,
            intent,
            mutableFlag or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * If addDataType throws, the error is ignored and the filter is used without the data type.
     */
    private val intentFilters = lazy {
        val tagDiscovered0 = IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        try {
            tagDiscovered0.addDataType("*/*")
        } catch (e: Throwable) {}
        arrayOf(tagDiscovered0)
    }

    /**
     * Each inner array is one required tech combination; the single entry matches any tag that
     * supports IsoDep.
     */
    private val techLists: Lazy<Array<Array<String>>> = lazy {
        arrayOf(arrayOf(IsoDep::class.java.name))
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        TraceLogger.begin(
            "onActivityCreated",
            "com/dalveren/app/nfc/NFCForegroundDispatchManager",
            "lifecycle"
        )
        TraceLogger.end(
            "onActivityCreated",
            "com/dalveren/app/nfc/NFCForegroundDispatchManager",
            "lifecycle"
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    /**
     * Pairs with onActivityResumed, because Android requires foreground dispatch to be disabled
     * while the activity pauses. Failures are logged, not thrown.
     */
    override fun onActivityPaused(activity: Activity) {
        runCatching {
            getNfcAdapter()?.disableForegroundDispatch(activity)
        }.exceptionOrNull()?.let {
            SpLoggerHelper.logException(it)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        TraceLogger.begin(
            "onActivityResumed",
            "com/dalveren/app/nfc/NFCForegroundDispatchManager",
            "lifecycle"
        )

        runCatching {
            val mutableFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_MUTABLE
            } else {
                0
            }

            // runCatching is inline, so this return leaves onActivityResumed entirely. That is why
            // the trace is ended here first.
            val plugin = PluginRegistry.plugins.find { it.pluginId == "nfc" }
            if (plugin == null) {
                TraceLogger.end(
                    "onActivityResumed",
                    "com/dalveren/app/nfc/NFCForegroundDispatchManager",
                    "lifecycle"
                )
                return
            }

            // A listed React screen receives tags itself. SINGLE_TOP delivers the tag intent to
            // the running instance instead of starting a new one.
            if (activity is ReactActivity2 && plugin.routerList.contains(activity.routerUrl)) {
                val otPendingIntent = PendingIntent.getActivity(
                    activity,
                    3304,
                    Intent(activity, activity.javaClass)
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                    mutableFlag
                )
                getNfcAdapter()?.enableForegroundDispatch(
                    activity,
                    otPendingIntent,
                    intentFilters.value,
                    techLists.value
                )
            } else {
                // Every other activity sends tags to the web page activity at the configured
                // redirect URL.
                getNfcAdapter()?.enableForegroundDispatch(
                    activity,
                    pendingIntent.value,
                    intentFilters.value,
                    techLists.value
                )
            }
        }.exceptionOrNull()?.let {
            SpLoggerHelper.logException(it)
        }

        TraceLogger.end(
            "onActivityResumed",
            "com/dalveren/app/nfc/NFCForegroundDispatchManager",
            "lifecycle"
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        TraceLogger.begin(
            "onActivityStarted",
            "com/dalveren/app/nfc/NFCForegroundDispatchManager",
            "lifecycle"
        )
        TraceLogger.end(
            "onActivityStarted",
            "com/dalveren/app/nfc/NFCForegroundDispatchManager",
            "lifecycle"
        )
    }

    override fun onActivityStopped(activity: Activity) {
    }

    fun getNfcAdapter() = nfcAdapter.value
}
