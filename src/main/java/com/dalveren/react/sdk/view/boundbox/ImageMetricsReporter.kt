package com.dalveren.react.sdk.view.boundbox

/** The bound box view's image load metrics: each load of its image is reported to the image monitor. */
class ImageMetricsReporter : com.dalveren.luban.module.image.business.ImageMetricsReporter()
