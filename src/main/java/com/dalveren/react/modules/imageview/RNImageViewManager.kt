package com.dalveren.react.modules.imageview

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.image.ReactImageManager
import com.dalveren.core.context.BaseContext

/**
 * The app's manager of React's image views ("RCTImageView"): registered after the core package, it
 * takes that name over, so images get this module's [ReactImageView] (which keeps its source for a
 * reload) and load with the React core's module context as Fresco's caller context. [taskCallback] is
 * the object the image view tasks hand back to.
 */
class RNImageViewManager(
    private val baseContext: BaseContext,
    @JvmField val taskCallback: ImageTaskCallback,
) : ReactImageManager(null, baseContext) {

    override fun createViewInstance(context: ThemedReactContext): ReactImageView =
        ReactImageView(context, draweeControllerBuilder, null, baseContext)
}
