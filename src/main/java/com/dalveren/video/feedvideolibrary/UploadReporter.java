/*
 * Builds one upload tracking event from the state of a VideoUploadSdkManager that each reporter
 * creates for itself. report re-initialises the manager's report for its bizType and writes
 * numbered parameters: the media id, result code, service id and SDK index. The report's creator
 * then builds a wire Message, which is passed to SszTracking. Any exception during building or
 * tracking is swallowed, so a failed report never interrupts the upload flow.
 */
package com.dalveren.video.feedvideolibrary;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.livetechtrackreport.LiveTechTrackReport;
import com.dalveren.sz.ssztracking.SszTracking;
import com.dalveren.video.feedvideolibrary.report.UploadReport;
import com.dalveren.video.feedvideolibrary.report.creator.UploadReportCreator;
import com.dalveren.video.feedvideolibrary.upload.UploadErrorCodes;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadSdkManager;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.squareup.wire.Message;

import java.util.Objects;

public final class UploadReporter {

    /**
     * Created in the constructor and never replaced, so report always reads this instance's upload
     * state.
     */
    public VideoUploadSdkManager uploadManager = null;

    public UploadReporter(Context context) {
        uploadManager = new VideoUploadSdkManager(context);
    }

    /** 上传上报 */
    public final void report(int result, UploadErrorCodes.PublishResult publishResult) {
        VideoUploadSdkManager mVideoUploadSdkManager = uploadManager;
        // Runs before any parameter is written, using whatever bizType the manager holds at that
        // moment.
        mVideoUploadSdkManager.initReport(mVideoUploadSdkManager.bizType);

        // Key 16 takes the vid when it is non-empty, otherwise the mid as text. Without a publish
        // result, the signature info supplies these values and also sets key 26 to 1 for vid or 2
        // for mid.
        if (publishResult != null) {
            if (!TextUtils.isEmpty(publishResult.vid)) {
                mVideoUploadSdkManager.uploadReport.reportParams.putString(16, publishResult.vid);
            } else {
                // mid is a long, so a missing mid of -1 is written as "-1".
                mVideoUploadSdkManager.uploadReport.reportParams.putString(16, publishResult.mid + "");
            }
        } else if (mVideoUploadSdkManager.uploadSignatureInfo != null) {
            if (!TextUtils.isEmpty(mVideoUploadSdkManager.uploadSignatureInfo.getVid())) {
                mVideoUploadSdkManager.uploadReport.reportParams.putString(
                        16, mVideoUploadSdkManager.uploadSignatureInfo.getVid());
                mVideoUploadSdkManager.uploadReport.reportParams.putInt(26, 1);
            } else {
                mVideoUploadSdkManager.uploadReport.reportParams.putString(
                        16, "" + mVideoUploadSdkManager.uploadSignatureInfo.getMid());
                mVideoUploadSdkManager.uploadReport.reportParams.putInt(26, 2);
            }
        }
        mVideoUploadSdkManager.uploadReport.reportParams.putInt(23, result);

        // Key 26 can be overwritten here. It becomes 1 when sdkIndex falls inside signatureList,
        // and key 17 then gets that signature's service id. Otherwise it becomes 2, and key 17
        // comes from the current uploader's signature. With no uploader or no signature, only key
        // 17 is set, to "nosdk".
        if (mVideoUploadSdkManager.currentUploader != null
                && mVideoUploadSdkManager.currentUploader.signatureBean != null) {
            if (mVideoUploadSdkManager.signatureList != null
                    && mVideoUploadSdkManager.sdkIndex
                            < mVideoUploadSdkManager.signatureList.size()) {
                mVideoUploadSdkManager.uploadReport.reportParams.putInt(26, 1);
                mVideoUploadSdkManager.uploadReport.reportParams.putString(
                        17,
                        mVideoUploadSdkManager.signatureList.get(mVideoUploadSdkManager.sdkIndex)
                                .getServiceid());
            } else {
                mVideoUploadSdkManager.uploadReport.reportParams.putInt(26, 2);
                mVideoUploadSdkManager.uploadReport.reportParams.putString(
                        17, mVideoUploadSdkManager.currentUploader.signatureBean.getServiceid());
            }
        } else {
            mVideoUploadSdkManager.uploadReport.reportParams.putString(17, "nosdk");
        }

        // sdkIndex goes into key 24, and keys 22 and 21 are always reset to zero.
        mVideoUploadSdkManager.uploadReport.reportParams.putInt(24, mVideoUploadSdkManager.sdkIndex);
        mVideoUploadSdkManager.uploadReport.reportParams.putLong(22, 0L);
        mVideoUploadSdkManager.uploadReport.reportParams.putInt(21, 0);
        UploadReport videoReport = mVideoUploadSdkManager.uploadReport;
        try {
            // The creator is built once over reportParams and then reused for every later report
            // on this UploadReport.
            if (videoReport.creator == null) {
                videoReport.creator = new UploadReportCreator(videoReport.reportParams);
            }
            videoReport.prepare();
            Message reportDataObj = videoReport.creator.build();
            // A null instance throws here, the catch below absorbs it, and no event is tracked.
            Objects.requireNonNull(LiveTechTrackReport.getInstance(videoReport.context));
            // If the built Message is not an Event, the ClassCastException is also absorbed.
            SszTracking.track((Event) reportDataObj);
        } catch (Exception ignored) {}
    }

    /**
     * Has no members. PublishCallbackAdapter casts its instance to
     * SZUploadSDKModule.UploadCallback before using it.
     */
    public interface ReportCallback {}
}
