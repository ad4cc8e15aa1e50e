package com.dalveren.react.modules.videoview

import android.widget.VideoView
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext

/**
 * The "VideoView" React view: a platform VideoView; its playback stops when the view goes.
 */
class VideoViewManager : SimpleViewManager<VideoView>() {
    override fun getName(): String = "VideoView"

    override fun createViewInstance(reactContext: ThemedReactContext): VideoView = VideoView(reactContext)

    override fun onDropViewInstance(view: VideoView) {
        view.stopPlayback()
        super.onDropViewInstance(view)
    }
}
