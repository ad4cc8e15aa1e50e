/*
 * Acts as the one registered content provider: it builds target providers from its own manifest
 * meta-data and forwards each CRUD call to the provider whose authority matches the URI. In
 * onCreate, collectLaunchStages first sorts toggle-controlled providers into startup stages.
 * registerProviders then creates one ProviderHolder per meta-data class name, and
 * LaunchManager.launch(PROVIDER_CREATE) initializes that stage's holders. The three companion maps
 * are the state shared with LaunchManager. A holder that no stage initializes is set up on its
 * first URI call through findProvider.
 */
package com.dalveren.app.startup

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.luban.module.launch2.launchtype.LaunchTypeTracer
import com.dalveren.monitor.trace.TraceLogger
import com.dalveren.sz.picuploadsdk.PicUploadUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Facade provider that delegates actual provider usage to the providers declared under meta-data of `InitialProvider`.
 */
class InitialProvider : BaseStartupProvider() {

    /**
     * Process-wide maps filled by registerProviders and read by findProvider and LaunchManager,
     * possibly from other threads. providersByName is keyed by the holder's authority field, which
     * registerProviders fills with the meta-data class name, not the URI authority.
     */
    companion object {
        // <authority -> holder>
        @JvmField
        val providersByAuthority = ConcurrentHashMap<String, ProviderHolder>()

        // <className -> holder>
        @JvmField
        val providersByName = ConcurrentHashMap<String, ProviderHolder>()

        // <className -> priority>
        @JvmField
        val providerPriorities = ConcurrentHashMap<String, Int>()
    }

    /**
     * Wraps the base attach in trace begin/end markers so its cost shows up in startup traces.
     */
    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        TraceLogger.begin("attachInfo", "com/dalveren/app/startup/InitialProvider", "provider")
        super.attachInfo(context, info)
        TraceLogger.end("attachInfo", "com/dalveren/app/startup/InitialProvider", "provider")
    }

    /**
     * Looks up the holder by the URI's authority and runs its one-time initialize, which does
     * nothing after the first call. It then reads provider while holding the holder's monitor, the
     * same lock initialize uses, so a caller never sees a half-finished synchronous setup. For an
     * async holder the instance exists once initialize returns, but its attachInfo may still be
     * running on the holder's thread.
     */
    fun findProvider(uri: Uri): ContentProvider? {
        var contentProvider: ContentProvider? = null
        providersByAuthority[uri.authority]?.run {
            initialize()
            synchronized(this) {
                contentProvider = provider
            }
        }
        // Null means there is no holder for this authority or its class could not be instantiated;
        // it is reported as non-fatal, and the caller returns null or -1.
        if (contentProvider == null) {
            LuBanMgr.getNonFatalTracker().reportException(Exception("Cannot find provider for ${uri.authority}, authorityToProvider is: $providersByAuthority"))
        }
        return contentProvider
    }

    /**
     * @return true when no context is available.
     */
    fun registerProviders(): Boolean {
        // Returns true only when there is no context yet, leaving all maps untouched; onCreate
        // ignores the result.
        val context = context ?: return true

        val packageName = context.packageName
        val componentName = ComponentName(packageName, InitialProvider::class.java.name)
        val providerInfo = context.packageManager.getProviderInfo(componentName, PackageManager.GET_META_DATA)
        val metaData = providerInfo.metaData
        // Meta-data keys that appear in a stage list hold an Int priority instead of a class name,
        // so the first priority value is kept and no holder is made. Example: a key X mapped to 10
        // and listed in a stage gives providerPriorities[X] = 10.
        metaData?.keySet()?.forEach { authority ->
            if (authority in ProviderConfig.emptyStageList) {
                (metaData[authority] as Int?)?.let {
                    providerPriorities.putIfAbsent(authority, it)
                }
                return@forEach
            }
            // A null value skips the key. A value of the wrong type makes the cast throw
            // ClassCastException, which onCreate catches, so the remaining keys and the
            // PROVIDER_CREATE launch are skipped.
            val className = metaData[authority] as String? ?: return@forEach
            // Class names listed in initProviders get an async holder, whose attachInfo runs on
            // its own thread.
            val isAsync = className in ProviderConfig.initProviders

            // putIfAbsent keeps the first holder for an authority, so a repeated call never
            // replaces a holder that may already be initialized.
            providersByAuthority.putIfAbsent(
                authority,
                ProviderHolder(className, context, providerInfo, isAsync)
            )
        }
        // LaunchManager.launchStage looks up stage entries in this map.
        providersByName.putAll(providersByAuthority.values.map { it.authority to it })
        return false
    }

    fun filterProviders(): Boolean {
        // Returns false only when there is no context.
        val context = context?: return false
        val packageName = context.packageName
        val packageManager = context.packageManager
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS)
        val infos = info.providers?.filter {
            it?.name !in ProviderConfig.ignoredProviders
        }
        infos?.isEmpty()
        return true
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "call"))
        return super.call(method, arg, extras)
    }

    /**
     * Moves each toggle group in providersByToggle into a stage. A true preference under the
     * group's key defers the group to HOMEPAGE_RENDER_END; false, a missing key or a missing
     * context puts it in PROVIDER_CREATE.
     */
    fun collectLaunchStages() {
        ProviderConfig.providersByToggle.forEach {

            val enable = context?.let { context ->
                if (ProviderToggleHolder.prefs == null) {
                    // The preferences file is opened once and cached in ProviderToggleHolder.prefs
                    // for the later entries.
                    ProviderToggleHolder.prefs = context.getSharedPreferences("provider_config", Context.MODE_PRIVATE)
                }
                ProviderToggleHolder.prefs?.getBoolean(it.key, false)
            } ?: false

            it.value.toString()
            if (enable) {
                ProviderConfig.providersByStage[StartupStage.HOMEPAGE_RENDER_END]?.addAll(it.value)
            } else {
                ProviderConfig.providersByStage[StartupStage.PROVIDER_CREATE]?.addAll(it.value)
            }

        }

        // Every name now in any stage goes into emptyStageList, which registerProviders reads to
        // treat those meta-data keys as priorities, so this step must come before registration.
        ProviderConfig.providersByStage.also {
            it.toString()
        }.values.flatten().also {
            ProviderConfig.emptyStageList.addAll(it)
        }
    }

    /**
     * Order matters: stages are collected before registration reads emptyStageList, and holders
     * are registered before launch looks them up by name.
     */
    override fun onCreate(): Boolean {
        TraceLogger.begin("onCreate", "com/dalveren/app/startup/InitialProvider", "provider")
        try {
            // collect launch stages
            collectLaunchStages()
            // filter providers
            filterProviders()
            registerProviders()
            LaunchManager.launch(StartupStage.PROVIDER_CREATE)
        } catch (t: Throwable) {
            // Any failure is reported as non-fatal and onCreate still returns true, so the process
            // keeps starting, but the steps after the failing one do not run.
            LuBanMgr.getNonFatalTracker().reportException(t)
        }
        TraceLogger.end("onCreate", "com/dalveren/app/startup/InitialProvider", "provider")
        return true
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // Each CRUD call records a launch-type tag, then forwards to the matching provider,
        // initializing it on first use.
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "insert"))
        return findProvider(uri)?.insert(uri, values)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "query"))
        return findProvider(uri)?.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    override fun getType(uri: Uri): String? {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "getType"))
        return findProvider(uri)?.getType(uri)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "update"))
        // -1 signals that no target provider was found, which is distinct from a count of 0 rows.
        return findProvider(uri)?.update(uri, values, selection, selectionArgs) ?: -1
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        LaunchTypeTracer.record(PicUploadUtils.buildLogTag(this, "delete"))
        return findProvider(uri)?.delete(uri, selection, selectionArgs) ?: -1
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        return super.openFile(uri, mode)
    }
}
