/*
 * Turns content URIs picked by the user into gallery albums and merges them into an existing album
 * list. queryMediaInfos sorts the URIs, queries each one through the content resolver and, by MIME
 * type and mode, reads the row with queryImageInfo or queryVideoInfo. It then groups the results
 * into albums keyed by bucket id. mixAlbumInfos folds those albums into a base list and persists
 * the merged result through GalleryImageManager. Every column read goes through getOrDefault,
 * whose error callback decides whether a missing column aborts the row or falls back to a default.
 */
package com.dalveren.app.ui.gallery.helper

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.google.android.exoplayer2.trackselection.LastPathSegmentComparator
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo
import com.dalveren.app.data.viewmodel.GalleryItemInfo
import com.dalveren.app.domain.interactor.GalleryAlbumInteractor
import com.dalveren.app.manager.image.gallery.GalleryImageManager
import com.dalveren.app.manager.image.gallery.utils.BitmapSizeUtils
import com.dalveren.sdk.util.SdkUtil
import com.tencent.mmkv.MMKV

object PhotoPickerHelper {

    /**
     * One queried row: the bucket id (-1 when absent), the album name to use and the built gallery
     * item.
     */
    data class QueryMediaInfo(
        val id: Long,
        val name: String,
        val itemInfo: GalleryItemInfo
    )

    /**
     * Reads the semicolon-joined URI string from the lazily created MMKV store; when the key is
     * absent the result is an empty list.
     */
    fun getSaveUriList(): List<Uri> {
        val ret = mmkvStore.decodeString(KEY_URI_LIST)?.split(";")?.map {
            Uri.parse(it)
        } ?: emptyList()
        SdkUtil.logDebugService(TAG, "getSaveUriList, ret:$ret")
        return ret
    }

    /**
     * Extra albums come first in the result, then base albums whose id no extra album has; when
     * either input is null or empty the other is returned unchanged and nothing is saved.
     */
    fun mixAlbumInfos(baseAlbumInfos: List<GalleryAlbumInfo>?, extraAlbumInfos: List<GalleryAlbumInfo>?): List<GalleryAlbumInfo> {
        SdkUtil.logDebugService(TAG, "mixAlbumInfos, baseAlbumInfos:${baseAlbumInfos?.size}, extraAlbumInfos:${extraAlbumInfos?.size}")
        if (baseAlbumInfos.isNullOrEmpty() && extraAlbumInfos.isNullOrEmpty()) {
            return emptyList()
        }
        if (baseAlbumInfos.isNullOrEmpty()) {
            return extraAlbumInfos!!
        }
        if (extraAlbumInfos.isNullOrEmpty()) {
            return baseAlbumInfos
        }

        val retList1 = mutableListOf<GalleryAlbumInfo>()
        // If two base albums share an id, associateBy keeps the last one, so only that one
        // receives extra items.
        val baseAlbumInfoMap = baseAlbumInfos.associateBy { it.id }
        extraAlbumInfos.forEach {
            val baseAlbumInfo = baseAlbumInfoMap[it.id]
            if (baseAlbumInfo != null) {
                // Keeps only extra items whose path is not already in the matching base album,
                // e.g. base paths {a, b} and extra {b, c} add just c.
                val extraImaegList = it.imageList?.filter { extraImgInfo ->
                    baseAlbumInfo.imageList.find { baseItemInfo ->
                        baseItemInfo.path == extraImgInfo.path
                    } == null
                } ?: emptyList()
                // The base album object is mutated in place, so the caller's base list sees the
                // added items too.
                if (baseAlbumInfo.isVideoAlbum()) {
                    baseAlbumInfo.addVideoList(extraImaegList)
                } else {
                    baseAlbumInfo.addPhotoList(extraImaegList)
                }
                retList1.add(baseAlbumInfo)
            } else {
                retList1.add(it)
            }
        }

        val retList2 = mutableListOf<GalleryAlbumInfo>()
        baseAlbumInfos.forEach {
            // Base albums matched by an extra album were already added above, so only unmatched
            // ones are appended here.
            if (extraAlbumInfos.find { extraAlbumInfo -> extraAlbumInfo.id == it.id } == null) {
                retList2.add(it)
            }
        }
        val ret = (retList1 + retList2).toList()
        // Only the full merge path persists albums; the early returns above skip this call.
        GalleryImageManager.saveAlbums(ret)
        SdkUtil.logDebugService(TAG, "mixAlbumInfos, ret:${ret.size}")
        return ret
    }

    fun queryImageInfo(cursor: Cursor): QueryMediaInfo? {
        // A missing DATA column rethrows, so the whole row fails; queryMediaInfos catches it and
        // skips that URI.
        val imagePath = cursor.getOrDefault(MediaStore.Images.Media.DATA, { c, cIdx -> c.getString(cIdx) }, { throw it })
        if (imagePath.isNullOrEmpty() || !GalleryImageManager.isValidPath(imagePath)) {
            return null
        }

        // Optional columns fall back to null or 0 instead of failing the row.
        val albumId: Long? = cursor.getOrDefault(MediaStore.Images.Media.BUCKET_ID, { c, cIdx -> c.getLong(cIdx) }, { null })
        val albumName: String? = cursor.getOrDefault(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, { c, cIdx -> c.getString(cIdx) }, { null })
        var imageWidth = cursor.getOrDefault(MediaStore.Images.Media.WIDTH, { c, cIdx -> c.getInt(cIdx) }, { 0 })
        var imageHeight = cursor.getOrDefault(MediaStore.Images.Media.HEIGHT, { c, cIdx -> c.getInt(cIdx) }, { 0 })
        val addDate = cursor.getOrDefault(MediaStore.Images.Media.DATE_ADDED, { c, cIdx -> c.getLong(cIdx) }, { 0L })
        // A zero width or height is filled in by decoding the file's size; if that throws, the
        // zeros are kept.
        if (imageWidth == 0 || imageHeight == 0) {
            try {
                val bitmapSize = BitmapSizeUtils.getBitmapSize(imagePath)
                imageWidth = bitmapSize.width
                imageHeight = bitmapSize.height
            } catch (e: Exception) {
                SdkUtil.logErrorServiceWithThrowable(TAG, "queryImageInfo, getBitmapSize, error", e)
            }
        }
        SdkUtil.logDebugService(TAG, "queryImageInfo, albumId:$albumId, albumName:$albumName, path:$imagePath, width:$imageWidth, height:$imageHeight, date:$addDate")
        // Rows with no bucket id all share id -1 and so land in one album.
        return QueryMediaInfo(
            id = albumId ?: -1L,
            name = albumName.let { if (it.isNullOrEmpty()) GalleryImageManager.defaultAlbumName else it },
            itemInfo = GalleryItemInfo.newGalleryImage(imagePath, imageWidth, imageHeight, addDate)
        )
    }

    fun queryMediaInfos(context: Context, uris: List<Uri>, isVideoMode: Boolean): List<GalleryAlbumInfo> {
        // If the comparator throws, the URIs keep their incoming order.
        val sortedUris = kotlin.runCatching { uris.sortedWith(LastPathSegmentComparator.c) }.getOrDefault(uris)
        // A linked map keeps albums in the order their first item was seen.
        return linkedMapOf<Long, GalleryAlbumInfo>().apply {
            sortedUris.forEach { uri ->
                val queryMediaInfo: QueryMediaInfo? = try {
                    context.contentResolver.query(uri, null, null, null, null)?.use { c ->
                        if (c.moveToFirst()) {
                            // A missing MIME_TYPE column throws, which the catch below turns into
                            // a skipped URI.
                            when (val mimeType = c.getOrDefault(MediaStore.Images.Media.MIME_TYPE, { cursor, cIdx -> cursor.getString(cIdx) }, { throw it })) {
                                else -> {
                                    SdkUtil.logDebugService(TAG, "queryMediaInfo, mimeType:$mimeType, uri:$uri")
                                    // The case-insensitive "video" match selects the reader; a
                                    // type that does not fit isVideoMode yields null and the URI
                                    // is dropped.
                                    if (mimeType.contains("video", true)) {
                                        if (isVideoMode) queryVideoInfo(c) else null
                                    } else {
                                        if (!isVideoMode) queryImageInfo(c) else null
                                    }
                                }
                            }
                        } else null
                    }
                } catch (e: Exception) {
                    SdkUtil.logErrorServiceWithThrowable(TAG, "queryMediaInfo, error", e)
                    null
                }
                val mediaInfo = queryMediaInfo ?: return@forEach
                // A new album is created with the row's id and name and stored in the map before
                // the item is added.
                val albumInfo = this[mediaInfo.id].let { info ->
                    if (info == null) {
                        GalleryAlbumInfo().apply {
                            id = mediaInfo.id
                            name = mediaInfo.name
                            this@apply.also {
                                put(mediaInfo.id, it)
                            }
                        }
                    } else {
                        info
                    }
                }
                // The add method is chosen by the kind of the album's first stored item.
                if (albumInfo.isVideoAlbum()) {
                    albumInfo.addVideo(mediaInfo.itemInfo)
                } else {
                    albumInfo.addPhoto(mediaInfo.itemInfo)
                }
            }
        }.values.toList()
    }

    fun queryVideoInfo(cursor: Cursor): QueryMediaInfo? {
        // Both DATA and DURATION are required here: their error callbacks rethrow to the caller.
        val videoPath = cursor.getOrDefault(MediaStore.Video.Media.DATA, { c, cIdx -> c.getString(cIdx) }, { throw it })
        if (videoPath.isNullOrEmpty()) {
            return null
        }
        // The path must end with one of the listed suffixes; endsWith is case-sensitive here.
        if (GalleryAlbumInteractor.VIDEO_SUFFIXES.none { videoPath.endsWith(it) }) {
            return null
        }

        val albumId: Long? = cursor.getOrDefault(MediaStore.Video.Media.BUCKET_ID, { c, cIdx -> c.getLong(cIdx) }, { null })
        val albumName: String? = cursor.getOrDefault(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, { c, cIdx -> c.getString(cIdx) }, { null })
        val duration = cursor.getOrDefault(MediaStore.Video.Media.DURATION, { c, cIdx -> c.getLong(cIdx) }, { throw it })
        val addDate = cursor.getOrDefault(MediaStore.Video.Media.DATE_ADDED, { c, cIdx -> c.getLong(cIdx) }, { 0L })
        SdkUtil.logDebugService(TAG, "queryVideoInfo, albumId:$albumId, albumName:$albumName, path:$videoPath, duration:$duration, date:$addDate")
        return QueryMediaInfo(
            id = albumId ?: -1L,
            name = albumName.let { if (it.isNullOrEmpty()) "All Videos" else it },
            itemInfo = GalleryItemInfo.newVideo(videoPath, duration)
        )
    }

    /**
     * True only when the first item is a video; an empty album returns false.
     */
    fun GalleryAlbumInfo.isVideoAlbum(): Boolean {
        return imageList.getOrNull(0)?.isVideo == true
    }

    // Reads a column, falling back to [error] when the column is missing or unreadable.
    fun <T> Cursor.getOrDefault(
        columnName: String,
        reader: (cusor: Cursor, columnIdx: Int) -> T,
        error: (e: Exception) -> T
    ): T {
        // getColumnIndexOrThrow throws for an unknown column, and any exception from reader is
        // caught as well; the error callback may return a default or rethrow.
        try {
            val columnIdx = getColumnIndexOrThrow(columnName)
            return reader(this, columnIdx)
        } catch (e: Exception) {
            SdkUtil.logErrorServiceWithThrowable(TAG, "getOrDefault, error, columnName:$columnName", e)
            return error(e)
        }
    }

    private const val TAG = "PhotoPickerHelper"
    private const val KEY_URI_LIST = "key_uri_list"

    /**
     * Created on first access; MMKV is initialized with the application instance only if no root
     * directory is set yet.
     */
    val mmkvStore: MMKV by lazy {
        val context = ShopeeApplication.getInstance()
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(context)
        }
        MMKV.mmkvWithID("file_photo_picker_result")
    }
}
