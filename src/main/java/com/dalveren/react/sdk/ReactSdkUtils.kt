/*
 * A singleton of static helpers for the React bridge layer. It checks the map SDK's app id and API
 * key, throwing when either is missing, and builds ImageBean values from image ids or URLs, which
 * applyImageSource then copies into an ImageLoaderRequest. It also builds share intents,
 * classifies and gates integer status codes, creates named threads and converts dp to pixels. The
 * mutable @JvmField and lateinit fields hold process-wide state that every caller shares. It also
 * implements TriggerCondition with a condition that never rejects.
 */
package com.dalveren.react.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import com.facebook.react.ReactInstanceManager
import com.huawei.agconnect.config.impl.e
import com.huawei.hms.common.util.AGCUtils
import com.huawei.hms.maps.MapClientIdentify
import com.huawei.hms.maps.model.RuntimeRemoteException
import com.dalveren.app.apm.LuBanMgr
import com.dalveren.app.asm.fix.androidx.AndroidxFixer
import com.dalveren.app.util.datapoint.base.common.TriggerCondition
import com.dalveren.core.imageloader.ImageLoaderRequest
import com.dalveren.core.imageloader.ImageRequest
import com.dalveren.core.imageloader.mms.ImageIdInfo
import com.dalveren.react.modules.imageview.bridge.ImageBean
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache
import com.ixbevo.cybereye.CybereyeConfig
import com.ixbevo.cybereye.network.BaseInfo
import dagger.b_2
import unnamed.AppIdHelper
import unnamed.MapLogger

object ReactSdkUtils : b_2, TriggerCondition {

    @JvmField
    var appId: String? = null

    /** The chat's polling domain, set when the chat's network client is built. */
    @JvmField
    var domain: String? = null

    /**
     * Both this and config are lateinit, so they must be assigned before they are first read; an
     * earlier read throws UninitializedPropertyAccessException.
     */
    lateinit var baseInfo: BaseInfo

    lateinit var config: CybereyeConfig

    @JvmField
    var retryLimit: Int = 5

    @JvmStatic
    fun checkAgConnectConfig(context: Context) {
        // The app id from AGCUtils wins; AppIdHelper is asked only when that result is null or
        // empty.
        var tmpAppId = AGCUtils.getAppId(context)
        if (TextUtils.isEmpty(tmpAppId)) {
            tmpAppId = AppIdHelper.getAppId(context)
        }
        // Each missing value is logged and then thrown as RuntimeRemoteException. The app id is
        // checked before the key, so when both are missing only the app id error is raised.
        if (TextUtils.isEmpty(tmpAppId)) {
            MapLogger.error("ConfigCheckUtil", "AppId is null. Please check whether the agconnect-services.json file is added to your app project.")
            throw RuntimeRemoteException("AppId is null. Please check whether the agconnect-services.json file is added to your app project.")
        }
        val apiKey = checkApiKey(context)
        if (TextUtils.isEmpty(apiKey)) {
            MapLogger.error("ConfigCheckUtil", "ApiKey is null. Please check whether the agconnect-services.json file is added to your app project.")
            throw RuntimeRemoteException("ApiKey is null. Please check whether the agconnect-services.json file is added to your app project.")
        }
    }

    private fun checkApiKey(context: Context): String? {
        // A key already set on MapClientIdentify wins, and only an empty one leads to reading
        // client/api_key from the bundled config. The result can still be null or empty, which the
        // caller treats as a failure.
        var apiKey = MapClientIdentify.getApiKey()
        if (TextUtils.isEmpty(apiKey)) {
            val config = com.huawei.agconnect.config.a_2.b(context) as e
            apiKey = config.getString("client/api_key")
        }
        return apiKey
    }

    @JvmStatic
    fun buildImageBean(imageInfo: com.dalveren.react.modules.imageview.bridge.request.ImageRequest?): ImageBean? {
        var imageBean: ImageBean? = null
        // Returns null for an absent request, a type of 0 or an empty imageId. Otherwise it
        // returns a bean with only the source set and url and headers null, so applyImageSource
        // takes its id branch.
        if (imageInfo == null || imageInfo.type == 0 || imageInfo.imageId.isEmpty()) {
            return imageBean
        }
        val source = ImageBean.ImageSource(imageInfo.type, imageInfo.imageId, imageInfo.extra)
        imageBean = ImageBean(null, null, source)
        return imageBean
    }

    @JvmStatic
    fun createShareImageIntent(uri: Uri?, text: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        return intent
    }

    @JvmStatic
    fun createShareTextIntent(text: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/*"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        return intent
    }

    @JvmStatic
    fun getMmsAbTest(): String? {
        // Returns null when no endpoint provider is registered, or when any link of the cached
        // chain down to abTest is null.
        return if (EndPointServiceManager.getInstance().provider != null) {
            EndRetriverCache.getInstance().cacheData?.mmsUpload?.abTest
        } else {
            null
        }
    }

    @JvmStatic
    fun isCurrentActivity(manager: ReactInstanceManager?, activity: Activity?): Boolean {
        // Compares by identity, and a null manager or a missing React context gives false. A null
        // activity matches a context whose current activity is also null.
        return null != manager && manager.currentReactContext != null && manager.currentReactContext!!.currentActivity === activity
    }

    @JvmStatic
    fun applyImageSource(loaderRequest: ImageLoaderRequest<*>, imageBean: ImageBean): ImageLoaderRequest<*> {
        val source = imageBean.source
        // A source takes precedence over any url on the bean: only its id, type and extra go into
        // mmsOptions, and model is left as it was.
        if (source != null) {
            loaderRequest.mmsOptions = ImageIdInfo(
                source.imageId,
                source.type,
                source.extra
            )
        } else {
            // Without a source the bean must carry a url; a null url throws NullPointerException
            // here.
            val url = imageBean.url!!
            val headers = imageBean.headers
            if (headers != null) {
                loaderRequest.model = ImageRequest(url, headers)
            } else {
                loaderRequest.model = url
            }
        }
        return loaderRequest
    }

    @JvmStatic
    fun applyHintText(
        ic: InputConnection?,
        editorInfo: EditorInfo?,
        view: View
    ): InputConnection? {
        // Runs only when a connection exists and no hint is set yet, so an existing hint is kept.
        // A non-null ic with a null editorInfo throws at the !! dereference.
        if (ic != null && editorInfo!!.hintText == null) {
            // Take the hint from the nearest ancestor that provides one
            var parent = view.parent
            // The climb stops at the first parent that is not a View, such as the view root or
            // null. The connection is returned unchanged either way.
            while (parent is View) {
                if (parent is WithHint) {
                    val hint = parent.hint
                    editorInfo.hintText = hint
                    break
                }
                parent = parent.getParent()
            }
        }
        return ic
    }

    @JvmStatic
    fun startThread(
        autoStart: Boolean = true,
        name: String? = null,
        block: () -> Unit,
        priority: Int = -1
    ): Thread {
        val bt = object : Thread() {
            override fun run() {
                block()
            }
        }
        // Priority is set only when positive, so the default of -1 keeps the priority inherited
        // from the creating thread. Values above Thread.MAX_PRIORITY make the setter throw.
        if (priority > 0) {
            bt.priority = priority
        }
        if (name != null) {
            bt.name = name
        }
        // With autoStart false the thread is returned unstarted and AndroidxFixer is never applied
        // to it.
        if (autoStart) {
            // A failure in the fixer is reported as non-fatal, and the thread still starts.
            try {
                if (AndroidxFixer.shouldFix()) {
                    AndroidxFixer.fix(bt)
                }
            } catch (t: Throwable) {
                LuBanMgr.getNonFatalTracker().reportException(t)
            }
            bt.start()
        }
        return bt
    }

    @JvmStatic
    fun createUrlImageBean(imageUrl: String?, headers: Map<String, String>?): ImageBean? {
        // A null or empty url gives null; otherwise the bean has no source, so applyImageSource
        // uses its url branch.
        return if (imageUrl.isNullOrEmpty()) {
            null
        } else {
            ImageBean(imageUrl, headers, null)
        }
    }

    @JvmStatic
    fun isCompletedStatus(status: Int): Boolean {
        // Codes 2, 3 and 7 count as completed, and none of them is in the pending set 4, 5, 6.
        return status == 2 || status == 7 || status == 3
    }

    @JvmStatic
    fun isStatusTransitionBlocked(oldStatus: Int, newStatus: Int): Boolean {
        // Trace: old 5 allows only 5; old 6 allows 6 or 5; old 4 allows only 4; old 3 blocks 2, 7,
        // 1 and 8; old 2 blocks 1 and 8. For example, (6, 5) passes the 6 check, fails the 4, 3
        // and 2 checks, and returns false. Any other old status, such as 1 going to 3, is never
        // blocked.
        var currentStatus = oldStatus
        if (currentStatus == 5) {
            if (newStatus != 5) return true
            currentStatus = 5
        }

        if (currentStatus == 6) {
            if (newStatus != 6 && newStatus != 5) return true
            currentStatus = 6
        }

        if (currentStatus == 4) {
            if (newStatus != 4) return true
        }

        if (currentStatus == 3) {
            if (newStatus == 2 || newStatus == 7 || newStatus == 1 || newStatus == 8) return true
        }

        return currentStatus == 2 && (newStatus == 1 || newStatus == 8)
    }

    @JvmStatic
    fun isPendingStatus(status: Int): Boolean {
        return status == 5 || status == 6 || status == 4
    }



    /**
     * Ignores currentNumber and always returns true.
     */
    override fun shouldTrigger(currentNumber: Int): Boolean {
        return true
    }

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive results: 10dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, which gives 28. toInt truncates toward zero, so
        // -0.6 becomes 0.
        val density = context.resources.displayMetrics.density
        val result = dp * density
        return (result + 0.5f).toInt()
    }

    @JvmStatic
    fun addSuppressedException(throwable: Throwable, suppressException: Throwable) {
        try {
            // Calls Throwable.addSuppressed through reflection. Any Exception from the lookup or
            // the call is caught and dropped, including the rejection when both arguments are the
            // same object, so this method never throws an Exception.
            Throwable::class.java.getDeclaredMethod(
                "addSuppressed",
                Throwable::class.java
            ).invoke(throwable, suppressException)
        } catch (suppressedE: Exception) {
        }
    }
}
