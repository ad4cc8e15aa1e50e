/*
 * Turns a generic ImageRequest into a configured LoaderRequestImpl and starts it on an ImageView.
 * Each constructor prepares one ImageTargetProvider holding the context, an optional lifecycle
 * owner and a per-context loader. load wraps a string model in an ImageLoadRequest bound to this
 * builder. into later calls buildRequest, which copies model, placeholders, error images,
 * transforms, size, rotation, priority and timeout onto the provider's target. buildRequest and
 * the start of the load run on the main thread, and failures while building or starting end in no
 * load instead of an exception.
 */
package com.dalveren.livechat.impl.imageshopee.shopeeimage

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.g
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dalveren.core.imageloader.ImageLoaderInstance
import com.dalveren.core.imageloader.ImageScaleType
import com.dalveren.core.imageloader.Priority
import com.dalveren.core.imageloader.transformation.CenterCropTransform
import com.dalveren.core.imageloader.transformation.CenterInsideTransform
import com.dalveren.core.imageloader.transformation.FitCenterTransform
import com.dalveren.core.imageloader.transformation.Transformation
import com.dalveren.livechat.impl.imageshopee.ImageLoadRequest
import com.dalveren.livechat.impl.imageshopee.ImageRequest
import com.dalveren.livechat.impl.imageshopee.ImageRequestBuilder
import com.dalveren.livechat.impl.imageshopee.base.ImageRequestPriority
import com.dalveren.livechat.impl.imageshopee.base.ScaleType
import com.dalveren.livechat.impl.imageshopee.shopeeimage.imp.ImageTargetProvider
import com.dalveren.livechat.impl.imageshopee.shopeeimage.imp.LoaderRequestImpl
import com.dalveren.livechat.impl.imageshopee.shopeeimage.transform.CircleTransformation
import com.dalveren.livechat.impl.imageshopee.shopeeimage.transform.RotateTransformation
import java.io.File
import java.util.WeakHashMap

class ShopeeImageRequestBuilder : ImageRequestBuilder {

    @JvmField
    var creator : ImageTargetProvider
    /**
     * A lifecycle owner is set only when the context is a FragmentActivity; other contexts get
     * none. Construction still completes if newLoader throws, and loader is then not assigned by
     * this constructor.
     */
    constructor(appContext: Context,
        context: Context,
        loader: ImageLoaderInstance
    ) {
        creator = ImageTargetProvider(appContext, loader).also {
            it.context = context
            if(context is FragmentActivity){
                it.lifecycleOwner = context
            }
            try {
                it.loader = it.imageLoader.newLoader(context)
            }catch (e: Throwable){
            }
        }
    }

    constructor(appContext: Context,
        activity: FragmentActivity,
        loader: ImageLoaderInstance
    ) {
        creator = ImageTargetProvider(appContext, loader).also {
            activity.applicationContext
            it.context = activity
            it.lifecycleOwner = activity
            try {
                it.loader = it.imageLoader.newLoader(activity)
            }catch (e: Throwable){
            }
        }
    }

    /**
     * The stored context is fragment.activity, which is null for a detached fragment, and
     * requireContext throws in that case; the throw is caught, so only the loader assignment is
     * skipped.
     */
    constructor(appContext: Context,
        fragment: Fragment,
        loader: ImageLoaderInstance
    ) {
        creator = ImageTargetProvider(appContext, loader).also {
            it.context = fragment.activity
            it.lifecycleOwner = fragment
            try {
                it.loader = it.imageLoader.newLoader(fragment.requireContext())
            }catch (e: Throwable){
            }
        }
    }

    /**
     * The lifecycle owner is set only when the view's own context is a FragmentActivity; a wrapped
     * context gets none.
     */
    constructor(appContext: Context,
        view: View,
        loader: ImageLoaderInstance
    ) {
        creator = ImageTargetProvider(appContext, loader).also {
            it.context = view.context
            if(view.context is FragmentActivity){
                it.lifecycleOwner = view.context as FragmentActivity
            }
            try {
                it.loader = it.imageLoader.newLoader(view.context!!)
            }catch (e: Throwable){
            }
        }
    }

    /**
     * A plain Activity offers no lifecycle owner, so only the context and the loader are set.
     */
    constructor(appContext: Context,
        activity: Activity,
        loader: ImageLoaderInstance
    ) {
        creator = ImageTargetProvider(appContext, loader).also {
            it.context = activity
            try {
                it.loader = it.imageLoader.newLoader(activity)
            }catch (e: Throwable){
            }
        }
    }

    /**
     * Only pairs the string model with this builder; no target or loader work happens in this
     * call.
     */
    override fun load(model: String): ImageLoadRequest<Drawable> {
        return ImageLoadRequest(model, this)
    }
    override fun <T> into(view: ImageView, request: ImageRequest<T>) {
        // Off the main thread, the same call is posted to the main looper and re-enters here, so
        // buildRequest and into run only on the main thread.
        if(Looper.getMainLooper() == Looper.myLooper()){
            val loaderRequest = buildRequest(request)
            (loaderRequest as LoaderRequestImpl?)?.also {
                // The load starts only when a target was resolved; an unsupported model makes
                // buildRequest return null, and nothing happens.
                if(it.target != null){
                    // Exceptions thrown while starting the load are swallowed here.
                    try {
                        it.request?.into(view)
                    }catch (e: Throwable){
                    }
                }
            }
        }else{
            // loading has to start on the main thread
            Handler(Looper.getMainLooper()).post { into(view, request) }
        }
    }

    companion object{
        const val defaultValue = 0
        private val checkFlag = WeakHashMap<View, Any>()
    }

    /**
     * Each option is copied only when the resolved target is non-null. Reassigning
     * loaderRequest.request from also keeps the same object, and a null request stays null, so
     * later steps become no-ops.
     */
    fun <T> buildRequest(request: ImageRequest<T>): LoaderRequestImpl?{
        return try {
            val model = request.model
            // String, File, Bitmap and Int models each read creator.target and set its request
            // model; any other type, such as a Uri, falls through to null.
            val loaderRequest : LoaderRequestImpl? = when(model){
                is String -> {
                    val target = creator.target
                    if (target.target != null) {
                        if (TextUtils.isEmpty(model)) {
                            target.request?.model = ""
                        } else {
                            target.request?.model = model
                        }
                    }
                    target
                }
                is File -> {
                    val target = creator.target
                    if (target.target != null) {
                        target.request?.model = model
                    }
                    target
                }
                is Bitmap -> {
                    val target = creator.target
                    if (target.target != null) {
                        target.request?.model = model
                    }
                    target
                }
                is Int -> {
                    val target = creator.target
                    if (target.target != null) {
                        target.request?.model = model
                    }
                    target
                }
                else -> null
            }
            // This throw lands in the outer catch, so an unsupported model makes buildRequest
            // return null instead of propagating.
            if (loaderRequest == null) {
                throw NullPointerException("request creator must not be null")
            }

            // Setting the drawable placeholder also clears placeholderId; if the request also has
            // a placeholderId, the next step applies it afterwards through placeholder.
            request.placeholderDrawable?.also {
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.placeholderDrawable = it
                        loaderRequestTmp.placeholderId = null
                    }
                }
            }

            request.placeholderId?.toInt()?.also {
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.placeholder(it)
                    }
                }
            }

            request.errorDrawable?.also {
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.errorDrawable(it)
                    }
                }
            }

            request.errorId?.toInt()?.also {
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.error(it)
                    }
                }
            }

            // Scale types add a transform to this list, but the list reaches the loader only when
            // at least one image processor exists; a scale-only request sets just the scaleType
            // field. Example: CENTER_CROP with two processors yields CenterCropTransform,
            // CircleTransformation(p1), CircleTransformation(p2), in that order.
            val transforms = mutableListOf<Transformation>()
            request.scaleType?.also {
                when(it){
                    ScaleType.CENTER_CROP -> {
                        transforms.add(CenterCropTransform)
                        if (loaderRequest.target != null) {
                            loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                                loaderRequestTmp.scaleType = ImageScaleType.CENTER_CROP
                            }
                        }
                    }
                    ScaleType.FIT_CENTER -> {
                        transforms.add(FitCenterTransform)
                        if (loaderRequest.target != null) {
                            loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                                loaderRequestTmp.scaleType = ImageScaleType.FIT_CENTER
                            }
                        }
                    }
                    ScaleType.CENTER_INSIDE -> {
                        transforms.add(CenterInsideTransform)
                        if (loaderRequest.target != null) {
                            loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                                loaderRequestTmp.scaleType = ImageScaleType.CENTER_INSIDE
                            }
                        }
                    }
                }
            }

            // The single processor comes first, then the list entries in their order; each one is
            // wrapped in CircleTransformation after the scale transform.
            request.imageProcessor?.also {
                transforms.add(CircleTransformation(it))
            }

            request.imageProcessors.forEach {
                transforms.add(CircleTransformation(it))
            }
            if(request.imageProcessor != null || request.imageProcessors.isNotEmpty()){
                if(transforms.isNotEmpty()){
                    val transformation = transforms.toTypedArray()
                    if (loaderRequest.target != null) {
                        loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                            loaderRequestTmp.transform(*transformation)
                        }
                    }
                }
            }

            val width = request.overrideWidth?.toInt()
            val height = request.overrideHeight?.toInt()
            // Width and height must both be present; a single override value is ignored.
            if(width != null && height != null){
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.override(width, height)
                    }
                }
            }

            val widthResId = request.overrideWidthResId?.toInt()
            val heightResId = request.overrideHeightResId?.toInt()
            // Both resource ids are needed, and this override runs after the pixel one when both
            // pairs are given. The looked-up dimensions are truncated by toInt, e.g. 48.7 becomes
            // 48.
            if(widthResId != null && heightResId != null){
                g.i()
                val widthDims = g.r.getDimension(widthResId).toInt()
                val heightDims = g.r.getDimension(heightResId).toInt()
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.override(widthDims, heightDims)
                    }
                }
            }

            // Any fractional rotation is dropped before RotateTransformation, e.g. 90.6 becomes
            // 90; this transform call is issued separately, after the combined transform above.
            request.rotation?.toFloat()?.also {
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.transform(RotateTransformation(it.toInt()))
                    }
                }
            }

            request.priority?.also {
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.priority(
                            when(it) {
                                // Only NORMAL and HIGH map directly; every other priority value
                                // becomes LOW.
                                ImageRequestPriority.NORMAL -> Priority.NORMAL
                                ImageRequestPriority.HIGH -> Priority.HIGH
                                else -> Priority.LOW
                            }
                        )
                    }
                }
            }

            // The timeout is narrowed from Long to Int, so values above Int.MAX_VALUE wrap:
            // 3_000_000_000 becomes -1_294_967_296.
            request.timeoutMillis?.toLong()?.also {
                if (loaderRequest.target != null) {
                    loaderRequest.request = loaderRequest.request?.also { loaderRequestTmp ->
                        loaderRequestTmp.timeout = it.toInt()
                    }
                }
            }

            loaderRequest
        }catch (e: Throwable){
            // Every failure, including the NullPointerException for an unsupported model, becomes
            // a null result, which into treats as no load.
            null
        }
    }

}
