/*
 * Connects a React bridge module to an ImagePickerService and turns the service's picker results
 * into the response objects the callbacks expect. getRecentImage returns one recent image.
 * pickImage and takePhoto validate a PickImageRequest, set the gallery or the camera as the
 * source, and pass any successful list of images through makePickImageResponse, which adds a
 * resized copy of each image. All three methods report failures through the callback instead of
 * letting an Exception escape to the caller.
 */
package com.dalveren.addon.imagepicker.bridge.react

import android.app.Activity
import android.net.Uri
import com.dalveren.addon.common.BridgeResult2
import com.dalveren.addon.imagepicker.ImagePickerRequest
import com.dalveren.addon.imagepicker.ImagePickerService
import com.dalveren.addon.imagepicker.PickImageResult
import com.dalveren.addon.imagepicker.PickedImage
import com.dalveren.addon.imagepicker.PickerRequests
import com.dalveren.addon.imagepicker.proto.react.ImagePickerResponse
import com.dalveren.addon.imagepicker.proto.react.PickImageRequest
import com.dalveren.addon.imagepicker.proto.react.PickImagesResponse
import com.dalveren.addon.imagepicker.proto.react.PickRequestValidator
import com.dalveren.addon.imagepicker.proto.react.PickerOptions
import com.dalveren.addon.imagepicker.proto.react.ReactPickedImage
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper
import java.io.File

class RNImagePickerHelper(val provider: ImagePickerService) : ReactModuleHelper() {
    @Suppress("unused")
    interface Factory {
        fun init(): RNImagePickerHelper
    }

    suspend fun getRecentImage(
        activity: Activity,
        options: PickerOptions,
        callback: BridgeCallback<BridgeResult2<ImagePickerResponse>>
    ) {
        try {
            // The limit is read from the options and passed straight to the provider. A negative
            // value is rejected before the provider is called, so -5 becomes error(1,
            // "creationTimeLimit must be >= 0") through the catch below.
            val creationTimeLimit = options.creationTimeLimit
            if (creationTimeLimit < 0) {
                throw IllegalArgumentException("creationTimeLimit must be >= 0")
            }
            when (val result =
                    provider.getRecentImage(
                            activity, creationTimeLimit)) {
                is PickImageResult.PickImageSuccess<PickedImage> -> {
                    // The callback receives a file URI built from the path, not the raw path.
                    val uri: String = Uri.fromFile(File(result.data.path)).toString()
                    val pickedImage =
                            ReactPickedImage(
                                    uri,
                                    result.data.width,
                                    result.data.height
                            )
                    // Both the normal and the HD slots hold the same picked image, because this
                    // path creates no resized copy.
                    val reactImagePickerResponse =
                            ImagePickerResponse().apply {
                                setImage(pickedImage)
                                setHdImage(pickedImage)
                            }
                    callback.resolve(BridgeResult2.success(reactImagePickerResponse))
                }
                is PickImageResult.PickImageError -> {
                    // Provider errors and thrown exceptions both use error code 1, and a null
                    // message is sent as an empty string.
                    callback.resolve(BridgeResult2.error(1, result.message ?: ""))
                }
            }
        } catch (e: Exception) {
            callback.resolve(BridgeResult2.error(1, e.message ?: ""))
        }
    }

    // Returns the original images together with copies resized to the requested size.
    suspend fun makePickImageResponse(
        data: List<PickedImage>,
        width: Int,
        height: Int,
        hd: Int
    ): PickImagesResponse {
        // The uris list and the images list keep the order of data, so index i in each list refers
        // to the same picked image. An empty data list gives four empty lists with status 1.
        val uris = data.map { Uri.fromFile(File(it.path)).toString() }
        val normalImages =
                data.map {
                    ReactPickedImage(
                            it.path,
                            it.width,
                            it.height
                    )
                }
        val hdUris = ArrayList<String>()
        val hdImages = ArrayList<ReactPickedImage>()
        // The loop creates one thumbnail per image, one after another, so the time grows with the
        // number of images. If any thumbnail fails, the exception leaves this method and no
        // partial response is returned.
        for (image in data) {
            val uri = Uri.fromFile(File(image.path))
            val resizedImage = provider.createThumbnailFromUri(uri, width, height, hd)
            hdUris.add(Uri.fromFile(File(resizedImage)).toString())
            // Each HD entry records the requested width and height, not a size measured from the
            // resized file. For example, three images with a 200 by 300 request give three 200x300
            // entries.
            hdImages.add(
                    ReactPickedImage(
                            resizedImage,
                            width,
                            height
                    )
            )
        }
        return PickImagesResponse().apply {
            setUris(uris)
            setImages(normalImages)
            setHdUris(hdUris)
            setHdImages(hdImages)
            // 1 marks success, 0 failure
            setStatus(1)
        }
    }

    suspend fun pickImage(
        activity: Activity,
        request: PickImageRequest,
        callback: BridgeCallback<PickImagesResponse>
    ) {
        try {
            // The request is validated before a picker request is built from it. A validation
            // failure is caught below and reported only as status 0.
            PickRequestValidator.validate(request)
            val pickQuery =
                    PickerRequests.createRequest(request).apply {
                        // Setting the source is the only step in which pickImage differs from
                        // takePhoto.
                        source = ImagePickerRequest.GalleryOptions.GALLERY
                    }
            when (val result = provider.pickImage(activity, pickQuery)) {
                is PickImageResult.PickImageSuccess<List<PickedImage>> -> {
                    // The resize size comes from the original request's resizeOptions, not from
                    // the built picker request.
                    callback.resolve(
                            makePickImageResponse(
                                    result.data,
                                    request.resizeOptions.width,
                                    request.resizeOptions.height,
                                    request.resizeOptions.hd
                            )
                    )
                }
                is PickImageResult.PickImageError -> {
                    // The provider's error message is dropped here, so the caller sees only status
                    // 0. The same happens for exceptions, including thumbnail failures inside
                    // makePickImageResponse.
                    callback.resolve(PickImagesResponse().apply { setStatus(0) })
                }
            }
        } catch (e: Exception) {
            callback.resolve(PickImagesResponse().apply { setStatus(0) })
        }
    }

    suspend fun takePhoto(
        activity: Activity,
        request: PickImageRequest,
        callback: BridgeCallback<PickImagesResponse>
    ) {
        try {
            PickRequestValidator.validate(request)
            val pickQuery =
                    PickerRequests.createRequest(request).apply {
                        // The camera source is the only difference from pickImage. Validation,
                        // resizing and the status codes are the same.
                        source = ImagePickerRequest.GalleryOptions.CAMERA
                    }
            when (val result = provider.pickImage(activity, pickQuery)) {
                is PickImageResult.PickImageSuccess<List<PickedImage>> -> {
                    callback.resolve(
                            makePickImageResponse(
                                    result.data,
                                    request.resizeOptions.width,
                                    request.resizeOptions.height,
                                    request.resizeOptions.hd
                            )
                    )
                }
                is PickImageResult.PickImageError -> {
                    callback.resolve(PickImagesResponse().apply { setStatus(0) })
                }
            }
        } catch (e: Exception) {
            callback.resolve(PickImagesResponse().apply { setStatus(0) })
        }
    }
}
