/*
 * Receives Glide image report events and forwards each ImageReportData to the LuBan image API. For
 * failed loads it also writes a shortened error line through SpLoggerHelper.
 */
package com.dalveren.app.apm.image.glide.listener;

import outline.strings.Concat;
import outline.text.builder.StringBuilderFactory;

import android.annotation.SuppressLint;

import com.bumptech.glide.ImageMonitorRecords;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;
import com.dalveren.glide.service.ImageReportListener;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.ImageApi;
import com.dalveren.luban.api.image.ImageReportData;

import java.util.HashSet;

import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class GlideImageLoadListener implements ImageReportListener {

    @SuppressLint({"LongLogTag"})
    @Override
    public final void onEvent(Object data) {
        String processedErrorMsg;
        ImageReportData imageReportData = null;
        // Objects of any other type, including null, are ignored.
        if (data instanceof ImageReportData) {
            imageReportData = (ImageReportData) data;
        }
        if (imageReportData != null) {
            ImageApi imageApi = LuBanSDK.image();
            // Reporting happens for every event, failed or not, before the failure logging below.
            imageApi.report(imageReportData);
            if (imageReportData.isFailed) {
                if (imageReportData.errorMsg.length() > 150) {
                    // IntRange is inclusive at both ends, so a 200-character message keeps
                    // characters 0 to 150, 151 in all, followed by "..."; messages of 150
                    // characters or fewer pass unchanged.
                    processedErrorMsg = StringsKt.substring(imageReportData.errorMsg, new IntRange(0, 150)) + "...";
                } else {
                    processedErrorMsg = imageReportData.errorMsg;
                }
                SpLoggerHelper.log(SpLoggerHelper.INSTANCE,
                        Concat.join(StringBuilderFactory.create("[ImageLoader] Fail Loading. Url:"),
                                imageReportData.url, "  ErrorMsg:", processedErrorMsg),
                        null, 4);
            }
            HashSet hashSet = ImageMonitorRecords.hosts;
        }
    }
}
