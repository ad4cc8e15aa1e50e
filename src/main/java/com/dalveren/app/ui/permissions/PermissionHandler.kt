/*
 * Maps string permission keys to Android manifest permissions for the running API level, checks
 * which are already held, asks the system for the missing ones and reports one status per key back
 * to a callback. A prompt goes through showPopup, which may first show a background-location
 * disclosure, then the activity overload of requestPermissions. That method either reports at once
 * or queues the callback in pendingRequests and asks the system with code 1231.
 * onRequestPermissionsResult then flushes the queue or shows a rationale dialog built from the
 * text that showPopup stored. The handler keeps pendingRequests, pendingSettings and rationale as
 * state shared across these calls.
 */
package com.dalveren.app.ui.permissions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.beeasy.renreren.R
import com.dalveren.addon.permissions.AdapterToggle
import com.dalveren.addon.permissions.PermissionAction
import com.dalveren.addon.permissions.PermissionManager
import com.dalveren.addon.permissions.impl.PermissionManager as PermissionRegistry
import com.dalveren.addon.permissions.proto.PermissionListRequest
import com.dalveren.addon.permissions.proto.PermissionPopupInfo
import com.dalveren.addon.permissions.proto.PermissionResponse
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.PermissionRequestStore
import com.dalveren.app.data.store.SettingStore
import com.dalveren.app.ui.dialog.DialogHelper
import com.dalveren.sdk.util.SdkUtil

/**
 * Implements both the addon and the PermissionManager contract itself, delegating bridges, the
 * React package and action lookup to the injected registry.
 */
class PermissionHandler(
    val settingStore: SettingStore,
    val permissionStore: PermissionRequestStore,
    val permissionRegistry: PermissionRegistry
) : com.dalveren.addon.permissions.PermissionAddon(), PermissionManager {
    // The user component's permission addon: permission managers are this handler; the web and
    // React bridges are the registry's.
    override fun createPermissionManager(context: Context): PermissionManager = this

    override fun createBridge(context: Context) = permissionRegistry.createBridge(context)

    override fun createReactPackage() = permissionRegistry.createReactPackage()

    /**
     * Each entry pairs a callback with the original key list it asked about, so results can be
     * rebuilt later from the keys rather than from the system's grant array. Entries are added
     * just before a system request and drained only by flushPendingRequests.
     */
    val pendingRequests =
        ArrayList<Pair<PermissionManager.PermissionResultCallback?, List<String>>>()
    /**
     * When true, the next create call reports every queued request tagged SETTINGS and resets this
     * flag to false.
     */
    var pendingSettings = false

    companion object PermissionSupportFilter {
        @JvmField
        val permissionMap = hashMapOf(
            "push_notification" to if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else null,

            "contact" to Manifest.permission.READ_CONTACTS,
            "calendar" to Manifest.permission.WRITE_CALENDAR,
            "calendar_read_only" to Manifest.permission.READ_CALENDAR,
            "camera" to Manifest.permission.CAMERA,

            "location" to Manifest.permission.ACCESS_FINE_LOCATION,
            "foreground_location" to Manifest.permission.ACCESS_FINE_LOCATION,
            "foreground_coarse_location" to Manifest.permission.ACCESS_COARSE_LOCATION,
            "background_location" to Manifest.permission.ACCESS_BACKGROUND_LOCATION,

            "read_audio" to
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_AUDIO
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_EXTERNAL_STORAGE
                else Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "read_video" to
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) null
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_EXTERNAL_STORAGE
                else Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "read_image" to
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) null
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_EXTERNAL_STORAGE
                else Manifest.permission.WRITE_EXTERNAL_STORAGE,

            "record_audio" to Manifest.permission.RECORD_AUDIO,

            "storage" to (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_EXTERNAL_STORAGE
                else Manifest.permission.WRITE_EXTERNAL_STORAGE
            else
                null),
            "gallery" to (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_EXTERNAL_STORAGE
                else Manifest.permission.WRITE_EXTERNAL_STORAGE
            else
                null)
        )

        /**
         * Accepts any non-null key, including keys absent from permissionMap. The only exception
         * is "push_notification", which is accepted only from API 33.
         */
        fun isSupported(context: String?): Boolean {
            return context != null &&
                    (context != "push_notification" || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        }
    }

    /**
     * Set by showPopup from the popup text. If it is null or empty when a denial arrives, the
     * queue is flushed without a rationale dialog.
     */
    var rationale: String? = null

    /**
     * Builds one result item per key, in request order, by pairing a status from checkGranted with
     * an addition-info entry, then hands the response to deliverResult. A null key list still
     * produces a response, with null results.
     */
    fun buildAndReport(
        context: Context,
        requests: List<String>?,
        tapAction: PopupTapAction,
        callback: PermissionManager.PermissionResultCallback?
    ) {
        if (requests != null) {

            val checkGranted = checkGranted(context, requests)
            // Outside an activity, the tracked main activity is used for the rationale check. That
            // activity may be null, and a null activity turns every key requested before into
            // PERMANENTLY_DENIED.
            val activity = if (context is Activity) {
                context
            } else {
                ShopeeApplication.getInstance().appComponent!!.activityTracker().mainActivity
            }

            val mainList = arrayListOf<PermissionResponse.PermissionStatus>().apply {

                checkGranted.forEachIndexed { index, hasPermission ->
                    add(
                        element = when {
                            hasPermission -> PermissionResponse.PermissionStatus.GRANTED
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                    (requests[index] == "storage" ||
                                            requests[index] == "gallery" ||
                                            requests[index] == "read_image" ||
                                            requests[index] == "read_video") -> PermissionResponse.PermissionStatus.GRANTED

                            else -> {
                                val permissionName = permissionMap[requests[index]]

                                when {
                                    // Covers keys unknown to the map as well as keys whose
                                    // permission is null on this API level, for example
                                    // "read_video" on API 33.
                                    permissionName == null ->
                                        PermissionResponse.PermissionStatus.UNSUPPORTED

                                    // Once the store reports a permission as requested before, a
                                    // false rationale check means the system will not prompt
                                    // again. For example, a camera request that was refused with
                                    // "don't ask again" yields PERMANENTLY_DENIED, while a camera
                                    // key that was never asked yields NOT_GRANTED. Background
                                    // location below Q is always treated as permanent here.
                                    permissionStore.hasRequestedPermissionOnce(permissionName) &&
                                            (activity == null ||
                                                    (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                                                            permissionName == Manifest.permission.ACCESS_BACKGROUND_LOCATION) ||
                                                    !ActivityCompat.shouldShowRequestPermissionRationale(
                                                        activity,
                                                        permissionName
                                                    )) ->
                                        PermissionResponse.PermissionStatus.PERMANENTLY_DENIED

                                    else ->
                                        PermissionResponse.PermissionStatus.NOT_GRANTED
                                }
                            }
                        }
                    )
                }
            }

            // One entry per key, in the same order as mainList. When the config toggle is off,
            // every entry is NO_INFO. Otherwise keys outside PermissionState.canHandlePermissions
            // get NO_INFO, and handled keys other than the four media ones get DENIED.
            val additionList = arrayListOf<PermissionResponse.AdditionInfo>().apply {

                requests.forEach { permissionType ->
                    add(
                        element = when {

                            // Reads the same config flag, with the same default of true, as
                            // AdapterToggleCheck.
                            !ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean(
                                "spp_app_config",
                                "android_api34_adapter_toggle",
                                true
                            ) ->
                                PermissionResponse.AdditionInfo.NO_INFO

                            !PermissionState.canHandlePermissions.contains(permissionType) ->
                                PermissionResponse.AdditionInfo.NO_INFO

                            else -> when (permissionType) {

                                "storage" ->
                                    PermissionState.resolve(context, "storage").toAdditionInfo()

                                "gallery" ->
                                    PermissionState.resolve(context, "gallery").toAdditionInfo()

                                "read_image" ->
                                    PermissionState.resolve(context, "read_image").toAdditionInfo()

                                "read_video" ->
                                    PermissionState.resolve(context, "read_video").toAdditionInfo()

                                else ->
                                    PermissionState.DENIED.toAdditionInfo()
                            }
                        }
                    )
                }
            }

            // Both lists hold exactly requests.size items. The getOrElse fallback therefore only
            // matters if the two lists ever differ in length.
            val result = arrayListOf<PermissionResponse.PermissionResultItem>().apply {

                for (index in mainList.indices) {
                    add(
                        PermissionResponse.PermissionResultItem(
                            mainList[index],
                            additionList.getOrElse(index) {
                                PermissionResponse.AdditionInfo.NO_INFO
                            }
                        )
                    )
                }
            }

            deliverResult(
                callback,
                PermissionResponse(results = result, tapAction = tapAction)
            )

        } else {
            deliverResult(callback, PermissionResponse(results = null, tapAction = tapAction))
        }
    }

    /**
     * Runs whenever the addon is created with a context. Clearing the flag before flushing means a
     * later create does not report the same queue again.
     */
    override fun create(context: Context) {

        if (pendingSettings) {
            pendingSettings = false
            flushPendingRequests(context, PopupTapAction.SETTINGS)
        }
    }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        grantResults: IntArray
    ) {

        // Results that arrive with nothing queued have no callback to receive them, so they are
        // dropped.
        if (pendingRequests.isEmpty()) {
            return
        }

        when (requestCode) {

            // Code 1231 is the one passed to ActivityCompat.requestPermissions below and the one
            // used by the pre-M simulated result, so both paths arrive here.
            1231 -> {

                // True as soon as any single permission is denied; a fully granted array leaves it
                // false.
                val isAppUseNotice = grantResults.any { it != PackageManager.PERMISSION_GRANTED }

                // With every permission granted, or with no rationale to show, results are
                // reported right away with tap action NONE. Otherwise the queue stays intact until
                // the dialog's click or dismiss handler, each of which receives this handler.
                if (!isAppUseNotice || rationale.isNullOrEmpty()) {

                    flushPendingRequests(activity, PopupTapAction.NONE)

                    return
                }

                // From API 23 the positive button reads as settings; on older versions it is a
                // plain OK.
                val btnOK = when {
                    Build.VERSION.SDK_INT >= 23 -> R.string.sp_settings
                    else -> R.string.sp_label_ok
                }

                val title = ""
                val message = rationale
                    ?: activity.resources.getString(R.string.label_permissions_default_explanation)

                val dialog = DialogHelper.showConfirmDialog(
                    activity,
                    title,
                    message,
                    R.string.sp_label_cancel,
                    btnOK,
                    PermissionDialogClick(this, activity)
                )

                // A null dialog gets no dismiss listener.
                dialog?.setOnDismissListener(PermissionDialogDismiss(this, activity))
            }
        }
    }

    /**
     * Stores the popup text for a later rationale dialog. When background location is requested,
     * not yet held and the disclosure applies, a message dialog is shown instead, and the key list
     * and callback go to the dialog's callback rather than being requested here.
     */
    override fun showPopup(
        context: Activity,
        requestWrapper: PermissionPopupInfo,
        callback: PermissionManager.PermissionResultCallback
    ) {

        val permissionRequest = requestWrapper.permissionList
        val popupText = requestWrapper.popupText
        val permissionBrandText = requestWrapper.backgroundLocationDisclosureText

        rationale = popupText

        val backgroundGranted = PermissionUtils.hasBackgroundLocationPermission(context)

        // The background location disclosure is not shown in these regions
        val countryCode = "TH"
        // The disclosure is skipped for any of the eight listed codes.
        val showsDisclosure = countryCode != "MX" &&
                countryCode != "CO" &&
                countryCode != "CL" &&
                countryCode != "AR" &&
                countryCode != "PL" &&
                countryCode != "ES" &&
                countryCode != "FR" &&
                countryCode != "IN"

        if (!backgroundGranted && showsDisclosure) {

            if (permissionRequest?.contains("background_location") == true) {
                // On R and later without foreground location, no disclosure is shown. The request
                // then goes ahead and, for a background-only request, asks for foreground location
                // first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                    PermissionUtils.hasForegroundLocationPermission(context)
                ) {
                    DialogHelper.showMessageDialog(
                        context,
                        "",
                        permissionBrandText
                            ?: context.getString(R.string.sp_msg_permission_location_background),
                        0,
                        R.string.sp_label_ok,
                        BrizziRequestCallback(this, context, permissionRequest, callback),
                        false
                    )
                    return
                }
            }
        }

        requestPermissions(
            context,
            permissionRequest,
            callback
        )
    }

    /**
     * Returns a new toggle on each call, and that toggle reads the config flag on every access.
     */
    override fun getFactory(): AdapterToggle = AdapterToggleCheck()

    /**
     * Shows no system prompt. It only reports the current state of each key, with tap action NONE.
     */
    override fun requestPermissions(
        context: Context,
        request: PermissionListRequest,
        callback: PermissionManager.PermissionResultCallback?
    ) {
        buildAndReport(
            context = context,
            requests = request.permissionList,
            tapAction = PopupTapAction.NONE,
            callback = callback
        )
    }

    /**
     * Returns the first registry action whose name matches, or null when none does.
     */
    override fun checkPermission(packageName: String): PermissionAction? {
        return permissionRegistry.actions.firstOrNull { it.name == packageName }
    }

    /**
     * With a null callback, nothing happens. Otherwise onResult gets the whole response first, the
     * results are read before ack is called, and that captured list is what onResultList receives
     * together with the tap action.
     */
    fun deliverResult(
        callback: PermissionManager.PermissionResultCallback?,
        response: PermissionResponse
    ) {

        if (callback != null) {
            callback.onResult(response)
            val results = response.results()
            response.ack()
            callback.onResultList(results, response.tapAction)
        }
    }

    /**
     * Returns one flag per key, in the same order. For example, on API 30, ["contact",
     * "push_notification", "storage", "foo"] checks READ_CONTACTS, then whether notifications are
     * enabled (because the map holds null below 33), then READ_EXTERNAL_STORAGE, and finally
     * yields false for the unknown key.
     */
    fun checkGranted(context: Context, requests: List<String>) =
        BooleanArray(requests.size) { index ->
            val permissionName = permissionMap[requests[index]]
            when {

                permissionName != null -> {

                    when {

                        // Below M there are no runtime grants to query, so contacts access comes
                        // from the settings store.
                        requests[index] == "contact" &&
                                Build.VERSION.SDK_INT < Build.VERSION_CODES.M ->
                            settingStore.hasContactsAccess()

                        // All three location keys go through the foreground-location helper,
                        // whatever fine or coarse permission the map names.
                        requests[index] == "location" ||
                                requests[index] == "foreground_location" ||
                                requests[index] == "foreground_coarse_location" ->
                            PermissionUtils.hasForegroundLocationPermission(context)


                        requests[index] == "background_location" ->
                            PermissionUtils.hasBackgroundLocationPermission(context)

                        else ->
                            ContextCompat.checkSelfPermission(
                                context,
                                permissionName
                            ) == PackageManager.PERMISSION_GRANTED
                    }
                }

                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                        requests[index] == "push_notification" ->

                    NotificationManagerCompat.from(context).areNotificationsEnabled()


                // Reached when these keys map to null, which happens on API 33 and later, where
                // they count as held.
                requests[index] == "storage" ||
                        requests[index] == "gallery" ||
                        requests[index] == "read_image" ||
                        requests[index] == "read_video" -> true

                else -> false
            }
        }

    /**
     * The predicate reports each entry and then returns true, so every entry is reported once, in
     * queue order, and the queue is left empty.
     */
    fun flushPendingRequests(context: Context, tapAction: PopupTapAction) {
        pendingRequests.removeAll { elem ->
            buildAndReport(context, elem.second, tapAction, elem.first)
            true
        }
    }

    /**
     * A null or empty key list returns without ever calling the callback. Otherwise keys that are
     * already all held are reported at once, and the rest are turned into a set of manifest
     * permissions to ask for.
     */
    fun requestPermissions(
        activity: Activity,
        requests: List<String>?,
        callback: PermissionManager.PermissionResultCallback
    ) {

        if (requests.isNullOrEmpty()) {
            return
        }

        // Below M there is no runtime prompt. The current grants are converted into a result array
        // and passed through onRequestPermissionsResult, so the same rationale-or-flush path is
        // used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { // < 23

            val prepared = requests.toTypedArray()
            pendingRequests.add(Pair(callback, requests))
            val granted = checkGranted(activity, requests)

            onRequestPermissionsResult(
                activity,
                1231,
                IntArray(granted.size) { idx ->
                    if (granted[idx]) {
                        PackageManager.PERMISSION_GRANTED
                    } else {
                        PackageManager.PERMISSION_DENIED
                    }
                }
            )

            return
        }

        val permissionGroups = checkGranted(activity, requests)

        if (permissionGroups.all { it }) {

            buildAndReport(activity, requests, PopupTapAction.NONE, callback)

            return
        }

        // Uses a set so that overlapping keys, such as "location" plus "foreground_location",
        // produce only one ACCESS_FINE_LOCATION entry. The foreground helper adds both the fine
        // and the coarse permission.
        val permissionList = HashSet<String>().apply {

            fun addForegroundPermissions() {
                addAll(
                    listOfNotNull(
                        permissionMap["foreground_location"],
                        permissionMap["foreground_coarse_location"]
                    )
                )
            }

            for (request in requests) {

                when {

                    // Keys failing this test are silently left out. A push_notification key below
                    // API 33 passes but maps to null, so it adds nothing. If it is the only key,
                    // the set stays empty and the state is reported directly at the end.
                    permissionMap[request] != null ||

                            isMediaPermission(request) ||

                            request == "push_notification"
                            && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {

                        when {

                            // Media keys are never asked for on API 33 and later; checkGranted
                            // already reports them as held.
                            isMediaPermission(request) -> {
                                SdkUtil.logDebugService(
                                    "PermissionHandler",
                                    "requestAppPermissions, skipped request permission $request"
                                )
                                continue
                            }

                            request == "location" || request == "foreground_location" -> {
                                addForegroundPermissions()
                            }

                            request == "background_location" -> {

                                // Before Q there is no separate background location permission, so
                                // only foreground location is asked for.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                                    addForegroundPermissions()

                                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {

                                    permissionMap["background_location"]?.let { add(it) }

                                    if (!PermissionUtils.hasForegroundLocationPermission(activity)) {
                                        addForegroundPermissions()
                                    }

                                } else if (!requests.any { it != "background_location" }) {
                                    // Android 11+: only when background location is the sole request

                                    if (PermissionUtils.hasForegroundLocationPermission(activity)) {
                                        permissionMap["background_location"]?.let { add(it) }
                                    } else {
                                        addForegroundPermissions()
                                    }
                                }
                            }

                            else -> {
                                permissionMap[request]?.let { add(it) }
                            }
                        }
                    }
                }
            }
        }

        // The callback is queued before the system call, so the later result finds it. If the call
        // throws, the exception goes to the non-fatal tracker and the entry stays queued.
        if (permissionList.isNotEmpty()) {

            try {

                pendingRequests.add(Pair(callback, requests))

                ActivityCompat.requestPermissions(activity, permissionList.toTypedArray(), 1231)

            } catch (e: Exception) {
                LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, e.message)
            }

            return
        }

        // Nothing needed asking, for example because only media keys on API 33 were missing, so
        // the current state is reported now.
        buildAndReport(activity, requests, PopupTapAction.NONE, callback)
    }

    /**
     * True only on API 33 and later, and only for the four storage-style keys.
     */
    fun isMediaPermission(permission: String): Boolean {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }

        return (permission == "storage" ||
                permission == "gallery" ||
                permission == "read_image" ||
                permission == "read_video")
    }

    /**
     * Reports the same remote config flag that buildAndReport checks, with a default of true,
     * re-read on every access.
     */
    class AdapterToggleCheck() : AdapterToggle {

        override val isEnabled: Boolean
            get() = ShopeeApplication.getInstance().appComponent!!.miscUtil().getBoolean(
                "spp_app_config",
                "android_api34_adapter_toggle",
                true
            )
    }

}
