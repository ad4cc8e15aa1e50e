package com.dalveren.luban.api.image

import com.dalveren.luban.common.observer.ListenerRegistry

/**
 * Stands for the image monitor while it is not deployed: the stage callbacks are still told, and
 * the finished loads are not reported.
 */
class DefaultImageModuleApi : ImageModuleApi {
    override val imageObserver: ListenerRegistry<ImageCallback> = ListenerRegistry()

    override fun report(data: ImageReportData) {}
}
