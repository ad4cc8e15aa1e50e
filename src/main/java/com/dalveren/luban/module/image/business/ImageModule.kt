package com.dalveren.luban.module.image.business

import com.dalveren.luban.api.image.ImageCallback
import com.dalveren.luban.api.image.ImageModuleApi
import com.dalveren.luban.api.image.ImageReportData
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.observer.ListenerRegistry
import com.dalveren.luban.module.Module
import com.dalveren.luban.module.image.data.ImagePbInfo
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.toggle.FeatureToggles

/**
 * The image-load monitor that ImageModuleProvider names: [imageObserver]'s callbacks hear each load
 * stage, and each finished load is uploaded under the monitor's toggle, sampled at the served image
 * monitor's rate (percent).
 */
class ImageModule : ImageModuleApi, Module {

    override val imageObserver: ListenerRegistry<ImageCallback> = ListenerRegistry()

    override fun install() {
        LLog.log("IMAGE_Module", "ImageModule install")
    }

    override fun report(data: ImageReportData) {
        PbReporter.report(ImagePbInfo(data), FeatureToggles.toggle, CcmsApmConfig.imageMonitor.sampleRate)
    }
}
