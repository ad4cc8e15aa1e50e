/*
 * Exposes video upload to React Native JS. `upload` parses a JSON argument, fills the
 * VideoUploadSdkManager held by a new UploadReporter, switches it to RN mode, checks the
 * parameters and sends one tracking event built from the manager's report. It then either starts
 * publishing or fails with 3002. Results go back to JS through UploadCallback and the call's
 * Promise, and progress goes out as device events through sendJSEvent.
 */
package com.dalveren.video.feedvideolibrary.rn;

import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.dalveren.livetechtrackreport.LiveTechTrackReport;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.picuploadsdk.utils.MmsLogger;
import com.dalveren.sz.ssztracking.SszTracking;
import com.dalveren.video.feedvideolibrary.PublishCallbackAdapter;
import com.dalveren.video.feedvideolibrary.UploadReporter;
import com.dalveren.video.feedvideolibrary.report.UploadReport;
import com.dalveren.video.feedvideolibrary.report.creator.UploadReportCreator;
import com.dalveren.video.feedvideolibrary.upload.VideoUploadSdkManager;
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo;
import com.dalveren.video.feedvideolibrary.upload.util.UploadUtil;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.squareup.wire.Message;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class SZUploadSDKModule extends ReactContextBaseJavaModule {

	private static final String TAG = "SZUploadSDKModule";

	public SZUploadSDKModule(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	@NonNull
	@Override
	public String getName() {
		// JS finds this module under the name returned here, "SZUploadSDKModule".
		return TAG;
	}

	@ReactMethod
	public void upload(String paramJSON, Promise p) {
		// Fields are read in order inside one try. If a step throws, values read before it are
		// kept and later ones stay at these defaults.
		int biz = -1;
		String videoPath = "";
		String coverPath = "";
		String tokenjson = "";
		UploadSignatureInfo uploadSignatureInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(paramJSON);
			biz = jsonObject.optInt("biz", -1);
			videoPath = jsonObject.optString("videoPath");
			coverPath = jsonObject.optString("coverPath");
			tokenjson = jsonObject.optJSONObject("token").toString();
			Uri uri = Uri.parse(videoPath);
			videoPath = uri.getPath();
		} catch (Exception e) {
			printStackTrace(e);
		}

		SdkUtil.logVerboseFormatted(TAG, " biz " + biz + "    videoPath  " + videoPath + " coverPath  " + coverPath);

		if (tokenjson == null) {
			return;
		}
		UploadUtil.setCurrentBiz(Integer.valueOf(biz));
		Gson gson = new Gson();

		try {
			uploadSignatureInfo = gson.fromJson(tokenjson,
					UploadSignatureInfo.class);
			// The token's start time is the moment it is parsed here, not when the server issued
			// it.
			uploadSignatureInfo.setTokenStartTime(System.currentTimeMillis());
		} catch (Exception e) {
			printStackTrace(e);
		}

		// Each call builds a fresh reporter. Every use of the manager below reads it through
		// uploadReporter.uploadManager.
		UploadReporter uploadReporter = new UploadReporter(this.getReactApplicationContext());
		UploadCallback reportCallback = new UploadCallback(this, uploadReporter, p, videoPath, biz);
		MmsLogger.info("SZUploadVideo", "startOnlyUpload, biz:" + biz);

		// set up the upload parameters
		VideoUploadSdkManager uploadManager = uploadReporter.uploadManager;
		uploadManager.publishCallback = new PublishCallbackAdapter(reportCallback);
		uploadManager.bizType = biz;
		uploadManager.sourceFilePath = videoPath;
		// Only sourceFilePath carries the video path. filePath is cleared for this upload.
		uploadManager.filePath = "";
		uploadManager.coverFilePath = coverPath;
		// When the token failed to parse, the manager keeps whatever signature info it already
		// had.
		if (uploadSignatureInfo != null) {
			uploadManager.uploadSignatureInfo = uploadSignatureInfo;
			uploadManager.signatureList = uploadSignatureInfo.getServices();
		}
		XLog.info("UploadVideoSDKManager", "initUploadParams mVideoPath " + videoPath + " mCoverPath " + coverPath
				+ "mUploadSignatureInfo:\n" + uploadManager.uploadSignatureInfo.toString());

		VideoUploadSdkManager rnManager = uploadReporter.uploadManager;
		Objects.requireNonNull(rnManager);
		XLog.info("UploadVideoSDKManager", "set isForRN true");
		rnManager.isRnMode = true;

		// check the parameters and report the result
		VideoUploadSdkManager publishManager = uploadReporter.uploadManager;
		// Runs before any write to uploadReport.reportParams below.
		publishManager.initReport(publishManager.bizType);
		// The elapsedRealtime clock keeps checkCost unaffected by wall-clock changes during the
		// check.
		long startTime = SystemClock.elapsedRealtime();
		UploadSignatureInfo currentSignatureInfo = publishManager.uploadSignatureInfo;
		String vid = currentSignatureInfo != null ? currentSignatureInfo.getVid() : "";
		publishManager.uploadReport.reportParams.putString(12, vid);
		boolean paramsValid = publishManager.checkUploadParams();
		long checkCost = SystemClock.elapsedRealtime() - startTime;
		publishManager.uploadReport.reportParams.putLong(14, checkCost);
		// 0 when the check passes, otherwise 3002, the same code passed to onPublishFailure below.
		publishManager.uploadReport.reportParams.putLong(13, paramsValid ? 0L : 3002L);
		publishManager.uploadReport.reportParams.putInt(26, 1);
		UploadReport report = publishManager.uploadReport;
		Objects.requireNonNull(report);
		try {
			// The creator is made once per report from its reportParams and reused on later
			// builds.
			if (report.creator == null) {
				report.creator = new UploadReportCreator(report.reportParams);
			}
			report.prepare();
			Message message = report.creator.build();
			Objects.requireNonNull(LiveTechTrackReport.getInstance(report.context));
			// A message that is not an Event throws here. Like any other failure in this block,
			// that is swallowed.
			SszTracking.track((Event) message);
		} catch (Exception e) {
			// reporting failures are ignored
		}
		// Publishing goes ahead or fails on paramsValid alone, whatever the tracking step did.
		if (paramsValid) {
			publishManager.startPublish();
		} else {
			publishManager.publishCallback.onPublishFailure(3002);
		}
	}

	public final void sendJSEvent(int uploadP) {
		ReactContext context = this.getReactApplicationContext();
		// With no context the progress value is dropped and nothing reaches JS.
		if (context != null) {
			// 从context中获取RCTDeviceEventEmitter，
			// 再通过RCTDeviceEventEmitter的emit方法发送事件
			context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
					.emit("SZUploadSDKProgress", uploadP);
		}
	}

	public static void printStackTrace(Exception e) {
		// stack traces are intentionally not printed
	}

	/**
	 * The upload's answer to JS: PublishCallbackAdapter hands it progress (sent as events through
	 * module), the success result and failures (both reported through reporter first).
	 */
	public static final class UploadCallback implements UploadReporter.ReportCallback {
		public final SZUploadSDKModule module;
		public final UploadReporter reporter;
		public final Promise promise;
		public final String videoPath;
		public final int bizType;

		public UploadCallback(SZUploadSDKModule module, UploadReporter reporter, Promise promise,
				String videoPath, int bizType) {
			this.module = module;
			this.reporter = reporter;
			this.promise = promise;
			this.videoPath = videoPath;
			this.bizType = bizType;
		}

		/**
		 * Failure is delivered by resolving, not rejecting, the promise with a JSON string. For
		 * example, code 3002 gives "{"code":3002}". The reporter always gets the code first, with
		 * null as its second argument.
		 */
		public void onUploadFailed(int code) {
			reporter.report(code, null);
			if (promise != null) {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("code", code);
				} catch (JSONException je) {
				}
				String resultStr = jsonObject.toString();
				SdkUtil.logVerboseFormatted(TAG, " onPublishFailure resultStr " + resultStr);
				try {
					// A Throwable from resolve is caught so it never leaves this callback.
					promise.resolve(resultStr);
				} catch (Throwable t) {
				}
			}
		}
	}
}
