/*
 * Subclass of HttpTaskMetrics that adds no fields or behavior.
 */
package com.dalveren.video.feedvideolibrary.videoupload.impl.compute;

import com.tencent.qcloud.core.http.HttpTaskMetrics;

public final class VideoUploadTaskMetrics extends HttpTaskMetrics {
}
