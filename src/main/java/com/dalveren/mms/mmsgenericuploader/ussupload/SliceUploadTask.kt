/*
 * Runs one step of work on a target chosen by type: with type 0 the target is a SliceUploader and
 * the index picks the slice to upload next, while any other type scrolls a GuideChecker's list to
 * the index. For the uploader, an index inside mSlices builds one slice POST and posts it to the
 * uploader's handler. The v3 path is used for non-media files and the v2 path for video or audio.
 * An index past the last slice means no slice is left to send. A single slice then reports Done at
 * once, while several slices are merged by a MergeFileClient whose request is sent asynchronously.
 * Failures to build a request reach mListener with code 99999 and UploadStage.UploadFailed.
 */
package com.dalveren.mms.mmsgenericuploader.ussupload

import com.dalveren.mms.mmsgenericuploader.MimeType
import com.dalveren.mms.mmsgenericuploader.okhttp.OkHttpCreator
import com.dalveren.mms.mmsgenericuploader.signaling.MergeFileCallback
import com.dalveren.mms.mmsgenericuploader.signaling.MergeFileClient
import com.dalveren.mms.mmsgenericuploader.signaling.StringRequestBody
import com.ixbevo.dynamic.guide.highlight.GuideChecker
import com.ixbevo.dynamic.guide.highlight.ScrollStopListener
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Request

/**
 * The type is only compared against 0, and the target must match the branch it selects, or the
 * cast throws ClassCastException.
 */
class SliceUploadTask(private val target: Any, private val index: Int, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                with(target as SliceUploader) {
                    mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSliceSerialUpload",
                            "try upload slice:$index, total:${mSlices!!.size}", Thread.currentThread().name)
                    // Indexes run from 0, so with 3 slices index 3 is the first past the end and
                    // leads to finishing. An empty mSlices also lands here (0 > -1) and, not being
                    // of size 1, goes to merge, where the empty list gives no body and a 99999
                    // failure.
                    if (index > mSlices!!.size - 1) { // sliceIndex 从0开始
                        // 上传结束，没有find
                        if (mSlices!!.size == 1) { // 没有分片
                            // A single slice needs no merge: its own fileId becomes the result's
                            // file id.
                            mListener?.onResult(buildResult(0, "OK", (mSlices!!.first() as SliceData).fileId, UploadStage.Done))
                        } else {
                            // Fields are filled from params under MergeParams' own names: message
                            // holds the upload domain, fileId the token and code the biz, and
                            // later steps read them by those names.
                            val mergeParam = MergeFileClient.MergeParams().apply {
                                message = params.uploadDomain
                                uploadToken = mUploadId
                                objectKey = params.fileId
                                extras = this@with.mSlices
                                bucket = params.bucket
                                mediaType = params.fileType
                                fileId = params.token
                                skipFid = params.attachFile
                                code = params.biz
                            }
                            MergeFileClient(mergeParam, config).run {
                                listener = com.google.android.datatransport.runtime.scheduling.persistence.q(this@with, 5)
                                // All three timeouts use config.timeout read as milliseconds, on a
                                // client derived from the biz-specific one.
                                httpClient = OkHttpCreator.create()
                                        .withBiz(mergeParam.code)
                                        .newBuilder()
                                        .connectTimeout(config.timeout.toLong(), TimeUnit.MILLISECONDS)
                                        .readTimeout(config.timeout.toLong(), TimeUnit.MILLISECONDS)
                                        .writeTimeout(config.timeout.toLong(), TimeUnit.MILLISECONDS)
                                        .build()
                                // Builds the merge request. The labelled returns below leave only
                                // this inner run, giving null when there are no slices to list.
                                val request = run {
                                    val requestBuilder: Request.Builder = Request.Builder()
                                    requestBuilder.cacheControl(CacheControl.Builder().noCache().build())
                                    // skipFid forces image/jpeg whatever the media type, and types
                                    // other than image, video and audio get no Content-Type
                                    // header.
                                    var mediaType = when {
                                        mergeParam.mediaType === MimeType.IMAGE || mergeParam.skipFid -> "image/jpeg"
                                        mergeParam.mediaType === MimeType.VIDEO -> "video/mp4"
                                        mergeParam.mediaType === MimeType.AUDIO -> "audio/aac"
                                        else -> null
                                    }
                                    var body: String? = null

                                    // Merges of anything but video or audio go to the v3 commit
                                    // endpoint, as their slices did, and the body lists each
                                    // slice's etag in list order.
                                    if (mergeParam.mediaType !== MimeType.VIDEO && mergeParam.mediaType !== MimeType.AUDIO) { // v3 merge  path :/api/v3/commit/{bucket}/{fileId}?uploadId={uploadId}
                                        // header:Etag，x-merge-total
                                        // body  {"slice_etags":[{"index":1,"etag":"37d4094810285b2e4b50102200b873d1"},{"index":2,"etag":"82cf4228742f0af4062a4172f30011e9"},{"index":3,"etag":"0eda9b8f414db275fe4cceedc1c4aa5d"},{"index":4,"etag":"79162764477c8336d88d6a656263fbf1"},{"index":5,"etag":"15fbc15a6772231e83552bfc1e4dd353"}]}
                                        requestBuilder.addHeader("Authorization", mergeParam.fileId)
                                        requestBuilder.addHeader("X-Request-Id", mergeParam.objectKey + "-merge")
                                        mediaType?.let { requestBuilder.addHeader("Content-Type", it) }

                                        // Parsed as (size ?: 0) > 0, so a null or empty slice list
                                        // leaves body null.
                                        if (mergeParam.extras?.size ?: 0 > 0) {
                                            body = "["
                                            for (i in 0 until mergeParam.extras!!.size) {
                                                val slice = mergeParam.extras!!.get(i) as SliceData
                                                // Indexes here are one-based: two slices with etags
                                                // a and b give {
                                                // "slice_etags":[{"index":1,"etag":"a"},{"index":2,"etag":"b"}]}.
                                                val item = "{\"index\":${i + 1},\"etag\":\"${slice.eTag}\"}"
                                                // Every item but the last gets a trailing comma, and
                                                // the last one closes the array.
                                                body += if (i != mergeParam.extras!!.size - 1) {
                                                    "$item,"
                                                } else {
                                                    "$item]"
                                                }
                                            }
                                            body = "{ \"slice_etags\":$body}"
                                            logger.writeLog("debug", "MMSGU_MergeClient", "MergeFileClient", "buildBodyContentForV3",
                                                    "request body:$body", Thread.currentThread().name)
                                        }
                                        if (body != null) {
                                            // Content-Length and Etag are both taken from the
                                            // UTF-8 bytes of the finished body, so the body must
                                            // not change after these headers are set.
                                            requestBuilder.addHeader("Content-Length", "${body.toByteArray().size}")
                                            // Both count headers carry the number of slices in the
                                            // list.
                                            requestBuilder.addHeader("X-Merge-Total", "${mergeParam.extras!!.size}")
                                            requestBuilder.addHeader("X-Slice-count", "${mergeParam.extras!!.size}")
                                            requestBuilder.addHeader("Etag", FileHashUtil.hashBytes(body.toByteArray()))
                                            // Placeholders are swapped by plain text replacement,
                                            // so the values go into the URL without any encoding.
                                            requestBuilder.url("{domain}/api/v3/commit/{bucket}/{fileId}?uploadId={uploadId}".replace("{domain}", mergeParam.message)
                                                    .replace("{bucket}", mergeParam.bucket)
                                                    .replace("{fileId}", mergeParam.objectKey)
                                                    .replace("{uploadId}", mergeParam.uploadToken))
                                            requestBuilder.method("POST", StringRequestBody(body, mediaType))
                                        } else {
                                            return@run null
                                        }
                                    } else if (mergeParam.mediaType === MimeType.VIDEO || mergeParam.mediaType === MimeType.AUDIO) {
                                        // The v2 merge lists each slice's fid rather than its
                                        // etag, with zero-based indexes: two slices with fids x
                                        // and y give {
                                        // "fids":[{"index":0,"fid":"x"},{"index":1,"fid":"y"}]}.
                                        body = if (mergeParam.extras?.size ?: 0 > 0) {
                                            var body = "["
                                            for (i in 0 until mergeParam.extras!!.size) {
                                                val slice = mergeParam.extras!!.get(i) as SliceData
                                                val item = "{\"index\":$i,\"fid\":\"${slice.fileId}\"}"
                                                body += if (i != mergeParam.extras!!.size - 1) {
                                                    "$item,"
                                                } else {
                                                    "$item]"
                                                }
                                            }
                                            body = "{ \"fids\":$body}"
                                            logger.writeLog("debug", "MMSGU_MergeClient", "MergeFileClient", "buildBodyContentForV2",
                                                    "request body:$body", Thread.currentThread().name)
                                            body
                                        } else null

                                        if (body != null) {
                                            requestBuilder.addHeader("Etag", FileHashUtil.hashBytes(body.toByteArray()))
                                            requestBuilder.addHeader("Authorization", mergeParam.fileId)
                                            requestBuilder.addHeader("Content-Length", "${body.toByteArray().size}")
                                            // mediaType is never null in this branch, since VIDEO
                                            // and AUDIO each map to a type and skipFid maps to
                                            // image/jpeg.
                                            requestBuilder.addHeader("Content-Type", mediaType!!)
                                            requestBuilder.addHeader("traceid", mergeParam.objectKey)
                                            requestBuilder.addHeader("X-Request-Id", mergeParam.objectKey)
                                            // The v2 URL carries no file id or upload id;
                                            // objectKey travels only in the traceid and
                                            // X-Request-Id headers.
                                            val url = "{domain}/api/v2/mergeFiles/{bucket}".replace("{domain}", mergeParam.message).replace("{bucket}", mergeParam.bucket)
                                            requestBuilder.method("POST", StringRequestBody(body, mediaType))
                                            requestBuilder.url(url)
                                        } else {
                                            return@run null
                                        }

                                        // V2
                                    }
                                    // Reached only after one of the two branches set the URL and
                                    // method, and the two branches together cover every media
                                    // type.
                                    requestBuilder.build().also {
                                        logger.writeLog("debug", "MMSGU_MergeClient", "MergeFileClient", "buildRequest",
                                                "request :$it", Thread.currentThread().name)
                                    }
                                }
                                if (request == null) {
                                    this@with.mListener?.onResult(this@with.buildResult(99999, "build merge request failed", null, UploadStage.UploadFailed))
                                } else {
                                    // The call is queued asynchronously with MergeFileCallback
                                    // holding this client and the request, and nothing here waits
                                    // for the merge result.
                                    httpClient?.newCall(request)?.enqueue(MergeFileCallback(this, request))
                                }
                            }
                        }
                    } else { // sliceIndex 可用的切片索引
                        // The cast expects every element of mSlices to be a SliceData, as do the
                        // casts in both merge bodies.
                        val sliceData = mSlices!![index] as SliceData
                        mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "doSliceSerialUpload",
                                "sliceData:$sliceData", Thread.currentThread().name)
                        // build request:
                        val requestBuilder = Request.Builder()
                        // sliced uploads send raw bytes; a single slice carries the file's own type
                        val mediaType = if (mSlices!!.size > 1) {
                            "application/octet-stream"
                        } else {
                            // With one slice the type follows params.fileType, but the slice's own
                            // attachFile flag forces image/jpeg. Other types send no Content-Type
                            // header.
                            when {
                                params.fileType === MimeType.IMAGE || sliceData.attachFile -> "image/jpeg"
                                params.fileType === MimeType.VIDEO -> "video/mp4"
                                params.fileType === MimeType.AUDIO -> "audio/aac"
                                else -> null
                            }
                        }
                        if (mediaType != null) {
                            requestBuilder.addHeader("Content-Type", mediaType)
                        }
                        // The API version is chosen from the slice's own fileType, whereas the
                        // merge step chooses from params.fileType.
                        if (sliceData.fileType !== MimeType.VIDEO && sliceData.fileType !== MimeType.AUDIO) {
                            requestBuilder.addHeader("Etag", sliceData.eTag)
                            requestBuilder.addHeader("Authorization", params.token)
                            requestBuilder.addHeader("Content-Length", "${sliceData.data.size.toLong()}")
                            // The request id is the file id followed by the raw sliceIndex and a
                            // literal 1; for example, file id f and slice 2 give f21.
                            requestBuilder.addHeader("X-Request-Id", "${params.fileId}${sliceData.sliceIndex}1")
                            // The slice number is one-based, like the indexes in the v3 merge
                            // body.
                            requestBuilder.addHeader("X-Slice-Index", "${sliceData.sliceIndex + 1}")
                            // Every slice of a file goes to the same URL, and only X-Slice-Index
                            // tells them apart.
                            requestBuilder.url("{domain}/api/v3/{bucket}/{fileId}?uploadId={uploadId}"
                                    .replace("{domain}", params.uploadDomain).replace("{bucket}", params.bucket)
                                    .replace("{fileId}", params.fileId).replace("{uploadId}", mUploadId))
                        } else {
                            requestBuilder.addHeader("Etag", sliceData.eTag)
                            requestBuilder.addHeader("Authorization", params.token)
                            requestBuilder.addHeader("Content-Length", "${sliceData.data.size.toLong()}")
                            requestBuilder.addHeader("traceid", params.fileId)
                            requestBuilder.addHeader("X-Request-Id", params.fileId)
                            // v2 slice uploads carry no slice number or upload id, and the URL
                            // names only the bucket.
                            requestBuilder.url("{domain}/api/v2/upload/{bucket}".replace("{domain}", params.uploadDomain)
                                    .replace("{bucket}", params.bucket))
                        }
                        // Any exception from building the body or the request is logged and turned
                        // into null, so it reaches the listener as a failure instead of escaping
                        // run.
                        val sliceReq = try {
                            requestBuilder.method("POST", UploadRequestBody(sliceData, mediaType, null))
                            requestBuilder.build().also {
                                mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "buildHttpRequest",
                                        "request:$it, headers:${it.headers}", Thread.currentThread().name)
                            }
                        } catch (e: Exception) {
                            mLogger.writeLog("debug", "MMSGU_SliceUploader", "SliceUploader", "buildHttpRequest",
                                    "build http request occurs exception:$e", Thread.currentThread().name)
                            null
                        }
                        if (sliceReq == null) {
                            mListener?.onResult(
                                    buildResult(
                                            99999,
                                            "build request failed for slice index:$index",
                                            null,
                                            UploadStage.UploadFailed
                                    )
                            )
                        } else {
                            // The built request is handed to the uploader's handler inside a
                            // DispatchRunnable instead of being sent on this thread.
                            handler.post(com.google.android.exoplayer2.video.DispatchRunnable(this, sliceReq, sliceData, 2))
                        }
                    }
                }
            }
            else -> {
                // Any type other than 0 lands here and expects a GuideChecker.
                with(target as GuideChecker) {
                    // The listener is added before the scroll starts so it is in place when the
                    // smooth scroll stops. A null recyclerView skips both calls, but
                    // initialLastPosition is still set.
                    recyclerView?.addOnScrollListener(ScrollStopListener(this, false))
                    recyclerView?.smoothScrollToPosition(index)
                    initialLastPosition = index
                }
            }
        }
    }
}
