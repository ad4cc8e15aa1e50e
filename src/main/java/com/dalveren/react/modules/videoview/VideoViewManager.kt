package com.dalveren.react.modules.videoview

import com.dalveren.app.ui.video.VideoViewerActivity_
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The "VideoView" React view: an ExoPlayer in a player view. "source" (a file path or a URI) is the
 * video it plays, "paused" holds it; the player is released when the view goes.
 */
class VideoViewManager : SimpleViewManager<StyledPlayerView>() {
    override fun getName(): String = "VideoView"

    override fun createViewInstance(reactContext: ThemedReactContext): StyledPlayerView =
        StyledPlayerView(reactContext).apply {
            player = ExoPlayer.Builder(reactContext).build().apply { playWhenReady = true }
        }

    @ReactProp(name = "source")
    fun setSource(view: StyledPlayerView, source: String?) {
        val player = view.player ?: return
        if (source.isNullOrEmpty()) {
            player.clearMediaItems()
            return
        }
        player.setMediaItem(MediaItem.fromUri(VideoViewerActivity_.toUri(source)))
        player.prepare()
    }

    @ReactProp(name = "paused")
    fun setPaused(view: StyledPlayerView, paused: Boolean) {
        view.player?.playWhenReady = !paused
    }

    override fun onDropViewInstance(view: StyledPlayerView) {
        view.player?.release()
        view.player = null
        super.onDropViewInstance(view)
    }
}
