package com.dalveren.app.domain.interactor

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo
import com.dalveren.app.manager.image.gallery.GalleryImageManager
import com.dalveren.app.ui.gallery.helper.PhotoPickerHelper
import com.dalveren.app.util.NetworkEventBus
import com.ixtefen.android.appkit.eventbus.EventReceiver
import com.ixtefen.android.appkit.thread.UiThreadExecutor

/**
 * Reads the device's photos and videos, newest first, into albums by their album (bucket) id, and
 * posts the photo albums as GALLERY_ALBUM_LOCAL_LOAD and the video albums as
 * VIDEO_GALLERY_ALBUM_LOCAL_LOAD on the network bus. Albums keep the order of their newest item,
 * after the album of all items.
 */
open class GalleryAlbumInteractor(eventBus: NetworkEventBus) : BaseInteractor(eventBus) {

    /** Where the media are read from: the application. */
    protected open val context: Context
        get() = ShopeeApplication.getInstance()

    /** Starts the load on the interactor's worker. */
    fun load() {
        execute()
    }

    /**
     * The albums are read on the worker and handed to the gallery on the main thread: its handlers
     * update views, and a screen being opened registers them before the main thread gets to them.
     */
    override fun run() {
        val photos = queryAlbums(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false)
        val videos = queryAlbums(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
        UiThreadExecutor.getInstance().post {
            eventBus.postEvent("GALLERY_ALBUM_LOCAL_LOAD", EventReceiver(photos))
            eventBus.postEvent("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", EventReceiver(videos))
        }
    }

    private fun queryAlbums(context: Context, uri: Uri, video: Boolean): List<GalleryAlbumInfo> {
        // The album the gallery opens on (id -1) holds every item; an item of no album is in it alone.
        val all = GalleryAlbumInfo().apply { name = if (video) "All Videos" else GalleryImageManager.defaultAlbumName }
        val albums = linkedMapOf(-1L to all)
        val cursor: Cursor = context.contentResolver.query(
            uri, null, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC"
        ) ?: return emptyList()
        cursor.use { c ->
            while (c.moveToNext()) {
                // A row the helper cannot read is skipped.
                val info = try {
                    if (video) PhotoPickerHelper.queryVideoInfo(c) else PhotoPickerHelper.queryImageInfo(c)
                } catch (e: Exception) {
                    null
                } ?: continue
                if (video) all.addVideo(info.itemInfo) else all.addPhoto(info.itemInfo)
                if (info.id == -1L) continue
                val album = albums.getOrPut(info.id) {
                    GalleryAlbumInfo().apply {
                        id = info.id
                        name = info.name
                    }
                }
                if (video) album.addVideo(info.itemInfo) else album.addPhoto(info.itemInfo)
            }
        }
        return albums.values.filter { it.imageList.isNotEmpty() }
    }

    override fun getTag() = "GalleryAlbumInteractor"

    companion object {
        /** The endings of the video files the gallery offers. */
        @JvmField
        val VIDEO_SUFFIXES: List<String> = listOf(".mp4", ".3gp", ".mkv", ".webm", ".mov").let { it + it.map(String::uppercase) }
    }
}
