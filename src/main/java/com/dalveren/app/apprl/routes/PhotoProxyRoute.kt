/*
 * Converts the route's JSON into PhotoParams and copies each field that is present onto a
 * PhotoProxyActivity_ intent builder. Fields that are absent are never set on the builder. Numeric
 * values go through toInt, and the nested photo frame and camera-3 info are rebuilt as app-side
 * PhotoFrameInfo and IcCamera3Info objects. createIntent returns null when mapping yields nothing.
 * Unlike the other routes here, getTargetClass names the activity.
 */
package com.dalveren.app.apprl.routes

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.dalveren.app.data.viewmodel.camera.IcCamera3Info
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo
import com.dalveren.app.ui.photo.PhotoProxyActivity_
import com.dalveren.commonbase.apprl.routes.shared.PhotoParams
import com.dalveren.navigator.JsonSerializer
import com.dalveren.navigator.routing.BaseRoute
import com.dalveren.navigator.routing.Route
import com.dalveren.navigator.routing.path.PathRouteMatcher
import com.dalveren.navigator.routing.path.RouteMatcher
import java.lang.reflect.Type

class PhotoProxyRoute : BaseRoute() {

    override fun createIntent(
        activity: Activity,
        route: Route?,
        data: JsonObject?,
        resultInternal: Boolean
    ): Intent? {
        // The TypeToken type in resultType drives the mapping. A non-null result of another class
        // would fail this cast with ClassCastException.
        val result = JsonSerializer.ResultMapper.mapType(data, resultType) as PhotoParams?
        if (result != null) {

            val intent = PhotoProxyActivity_.intent(activity)
            // Each let block runs only when its field is non-null. The field order follows
            // PhotoParams, and no field depends on another.
            result.showCamera?.let {
                intent.showCamera(it)
            }
            result.showGallery?.let {
                intent.showGallery(it)
            }
            // maxCount, and every numeric field below, is converted with toInt before being handed
            // to the builder or stored as an extra.
            result.maxCount?.let {
                intent.maxCount(it.toInt())
            }
            result.showPreview?.let {
                intent.showPreview(it)
            }
            result.enableCrop?.let {
                intent.enableCrop(it)
            }
            result.aspectX?.let {
                intent.aspectX(it.toInt())
            }
            // cropRatio is forwarded through the builder's aspectRatio setter. The names differ,
            // but it is the same value.
            result.cropRatio?.let {
                intent.aspectRatio(it)
            }
            result.showTips?.let {
                intent.showTips(it)
            }
            result.minWidth?.let {
                intent.minWidth(it.toInt())
            }
            result.minHeight?.let {
                intent.minHeight(it.toInt())
            }
            result.maxWidth?.let {
                intent.maxWidth(it.toInt())
            }
            result.maxHeight?.let {
                intent.maxHeight(it.toInt())
            }
            result.uri?.let {
                // Fields with no dedicated builder setter are stored as raw extras under fixed
                // keys such as "uri" and "allowSpacing". The activity has to read them back by
                // those same keys.
                intent.extra("uri", it)
            }
            result.allowSpacing?.let {
                intent.extra("allowSpacing", it)
            }
            result.allowBackButton?.let {
                intent.allowBackButton(it)
            }
            result.harborActivity?.let {
                intent.extra("harbor_activity", it.toInt())
            }
            result.resourceId?.let {
                intent.extra("resource_id", it.toInt())
            }
            result.fullscreen?.let {
                intent.extra("fullscreen", it)
            }
            result.source?.let {
                intent.source(it)
            }
            // Only frameType and frameId are carried over into PhotoFrameInfo.
            result.photoFrame?.let {
                intent.extra(
                    "photoFrameInfo",
                    PhotoFrameInfo(it.frameType, it.frameId)
                )
            }
            result.preferMinImageSize?.let {
                intent.extra("preferMinImageSize", it.toInt())
            }
            result.disableGallerySelection?.let {
                intent.extra("disableGallerySelection", it)
            }
            // Copies version and, when present, the tracking id and name. A null trackingParams
            // stays null in the rebuilt IcCamera3Info.
            result.icCamera3Info?.let { icCamera3Info ->
                intent.extra(
                    "icCamera3Info",
                    IcCamera3Info(
                        version = icCamera3Info.version,
                        trackingParams = icCamera3Info.trackingParams?.let { trackingParams ->
                            IcCamera3Info.TrackingParams(
                                trackingId = trackingParams.trackingId,
                                trackingName = trackingParams.trackingName
                            )
                        }
                    )
                )
            }
            // get() builds the final Intent from everything set above.
            return intent.get()
        }
        return null
    }

    override fun getTargetClass(): Class<out Activity>? {
        return PhotoProxyActivity_::class.java
    }

    override fun getPath(): RouteMatcher {
        return PathRouteMatcher("PHOTO_PROXY")
    }

    companion object {
        @JvmField
        val resultType: Type = object : TypeToken<PhotoParams>() {}.type
    }
}
