/*
 * Builds and sends pre-upload telemetry and gates uploads behind initialization. init validates
 * the user info, then stores the biz id, registers an optional OkHttpClient for that biz and
 * fetches the worker handler. upload posts the work to that handler, or reports an error at once
 * if no handler has been set. The two report methods turn a pre-upload result into a Wire protobuf
 * event, log it and pass the header plus serialized bytes to uploadCallback.onResponse. Both read
 * shared fields such as fileInfos and totalFileSize, which must describe the current upload before
 * they run.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.renvemex.network.app.support.InitConfig;
import com.dalveren.app.web.bridge.BridgeRunnable;
import com.dalveren.mms.mmsgenericuploader.FileInfos;
import com.dalveren.mms.mmsgenericuploader.FingerprintHit;
import com.dalveren.mms.mmsgenericuploader.InitResult;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.UploadListener;
import com.dalveren.mms.mmsgenericuploader.UploadResult;
import com.dalveren.mms.mmsgenericuploader.UploaderUserInfo;
import com.dalveren.mms.mmsgenericuploader.log.UploadLogger;
import com.dalveren.mms.mmsgenericuploader.model.FileUploadInfo;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageCertificate;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageFingerprintInfo;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodFingerprintInfo;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.okhttp.OkHttpCreator;
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadEventCommon;
import com.dalveren.mms.mmsgenericuploader.report.genericuploadreport.event.MMSGenericUploadPreUploadEvent;
import com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event.MMSGetTokenEvent;
import com.dalveren.mms.mmsgenericuploader.report.olduploadreport.event.MMSImgPreuploadEvent;
import com.dalveren.mms.mmsgenericuploader.signaling.PreUploadClient;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.mms.mmsgenericuploader.util.UploadConfigHolder;
import com.dalveren.sz.mmsendpointcommon.env.EnvClient;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * Fields are public and mutable; the report methods read fileInfos, totalFileSize and
 * uploadCallback directly, so whoever drives an upload must set them first.
 */
public final class GenericUploaderImpl2 extends io.reactivex.b_2 {

	/**
	 * Biz id accepted by init; also the key under which the caller's OkHttpClient is registered.
	 */
	public int bizId;
	public boolean initialized;
	/**
	 * Worker handler, assigned only on a successful init; upload treats null as not initialized.
	 */
	public Handler handler;
	public Context context;
	/**
	 * Receiver of every report event; when null, events are still built and logged but go nowhere.
	 */
	public GenericUploaderImpl uploadCallback;
	public UploadState state = UploadState.End;
	public UploaderCallbackAdapter uploadStrategy;

	/** Set when the running upload is cancelled; its result is then reported as cancelled. */
	public boolean isCancelled;
	public long startTimeMs;
	/**
	 * Copied into total_file_size of every generic pre-upload event, so it must hold the current
	 * request's total before reporting.
	 */
	public long totalFileSize;
	public String uploadId;
	@NonNull public final UploadLogger logger = UploadLogger.getInstance();
	public FileInfos request;
	public UploadDispatcher uploadTask;
	/**
	 * Raw list whose elements the report methods cast to FileUploadInfo; it is iterated whenever
	 * an image certificate carries fingerprint infos, so it must be non-null then.
	 */
	public ArrayList fileInfos;

	public enum UploadState {
		Init,
		PreUpload,
		Upload,
		End,
	}

	/**
	 * Sends the generic pre-upload event under header id 90012. When hit is true every count and
	 * the cost are zero and use_cache_id is true; otherwise the result's errCode, elapsed time,
	 * sdkCode and message fill the common part, and counts come from the certificate only when
	 * errCode is 0. preUploadResult is read for the file type in both branches.
	 */
	public void reportGenericPreUploadEvent(boolean hit, String uploadId, PreUploadClient.PreUploadResult preUploadResult) {
		EnvClient.Header header = new EnvClient.Header();
		header.abTest = preUploadResult != null ? preUploadResult.signalDomainAbTest : null;

		MMSGenericUploadEventCommon.Builder commonBuilder = new MMSGenericUploadEventCommon.Builder();

		// file_type mapping: VIDEO 1, AUDIO 2, IMAGE 3, any other type 0.
		if (preUploadResult.type == MimeType.VIDEO) {
			commonBuilder.file_type = 1;
		} else if (preUploadResult.type == MimeType.AUDIO) {
			commonBuilder.file_type = 2;
		} else if (preUploadResult.type == MimeType.IMAGE) {
			commonBuilder.file_type = 3;
		} else {
			commonBuilder.file_type = 0;
		}
		commonBuilder.upload_id = uploadId;
		commonBuilder.total_file_size = totalFileSize;

		if (hit) {
			commonBuilder.action_id = 0;
			commonBuilder.cost = 0;
			commonBuilder.err_code = 0;
			commonBuilder.err_msg = "";

			MMSGenericUploadPreUploadEvent.Builder bodyBuilder =
					new MMSGenericUploadPreUploadEvent.Builder();
			bodyBuilder.common = commonBuilder.build();
			bodyBuilder.service_count = 0;
			bodyBuilder.file_id_count = 0;
			bodyBuilder.hit_fingerprint_count = 0;
			bodyBuilder.hit_fingerprint_size = 0;
			bodyBuilder.hit_black_fingerprint_count = 0;
			bodyBuilder.use_cache_id = true;
			bodyBuilder.retry_count = 0;
			final Message body = bodyBuilder.build();
			header.id = 90012;

			logger.writeLog(
					"debug",
					"MMSGU_Impl",
					"GenericUploaderImpl",
					"mFileUploadCallback = " + uploadCallback + " #reportMMSGenericUploadPreUploadEvent",
					header + " body:" + body.toString(),
					Thread.currentThread().getName());
			// Only the serialized bytes travel to the callback; the Message itself is used just
			// for the log line.
			byte[] payload = body.toByteArray();
			if (uploadCallback != null) {
				uploadCallback.onResponse(header, payload);
			}
		} else {
			// action_id carries the errCode and err_code the sdkCode; elapsedMillis is narrowed to
			// int for cost.
			commonBuilder.action_id = preUploadResult.errCode;
			commonBuilder.cost = (int) preUploadResult.elapsedMillis;
			commonBuilder.err_code = preUploadResult.sdkCode;
			commonBuilder.err_msg = preUploadResult.errMsg;

			MMSGenericUploadPreUploadEvent.Builder bodyBuilder =
					new MMSGenericUploadPreUploadEvent.Builder();
			bodyBuilder.common = commonBuilder.build();
			bodyBuilder.use_cache_id = false;
			bodyBuilder.retry_count = preUploadResult.retryCount;

			// A nonzero errCode means the certificate is not read, so every count is zero and
			// first_service_id is empty.
			if (!(preUploadResult.errCode == 0)) {
				bodyBuilder.service_count = 0;
				bodyBuilder.first_service_id = "";
				bodyBuilder.file_id_count = 0;
				bodyBuilder.hit_fingerprint_count = 0;
				bodyBuilder.hit_fingerprint_size = 0;
				bodyBuilder.hit_black_fingerprint_count = 0;
				bodyBuilder.retry_count = preUploadResult.retryCount;
			} else {
				// IMAGE results are cast to ImageCertificate and every other type to
				// VodCertificate, so the certificate class must match the reported type.
				if (preUploadResult.type == MimeType.IMAGE) {

					ImageCertificate imageCertificate =
							(ImageCertificate) preUploadResult.certificate;
					if (imageCertificate.getServiceCertificates() != null
							&& imageCertificate.getServiceCertificates().size() > 0) {
						bodyBuilder.service_count = imageCertificate.getServiceCertificates().size();
						bodyBuilder.first_service_id =
								((ImageServiceCertificate) imageCertificate.getServiceCertificates().get(0)).getServiceId();
						// file_id_count is the number of image ids, and it is set only when at
						// least one service certificate exists.
						bodyBuilder.file_id_count = imageCertificate.getImgIds().size();
					}

					if (imageCertificate.getFingerprintInfos() != null) {
						List<ImageFingerprintInfo> fingerprintInfos = imageCertificate.getFingerprintInfos();
						int hitNum = 0;
						int blackNum = 0;
						int hitSize = 0;
						// Each file is counted at most once: the first fingerprint with the same
						// MD5 decides, then break. Example: files A (100 bytes), B (200), C (300)
						// against fingerprints A normal and B black give hitNum 1, hitSize 100,
						// blackNum 1; C matches nothing and adds nothing.
						for (FileUploadInfo info : (ArrayList<FileUploadInfo>) this.fileInfos) {
							for (ImageFingerprintInfo fingerprintInfo : fingerprintInfos) {
								if (TextUtils.equals(info.fileMd5, fingerprintInfo.getMd5())) {
									if (fingerprintInfo.getHitStatus() == FingerprintHit.NORMAL_FINGERPRINT_HIT) {
										hitNum++;
										hitSize += info.fileSize;
									} else if (fingerprintInfo.getHitStatus() == FingerprintHit.BLACK_FINGERPRINT_HIT) {
										blackNum++;
									}
									break;
								}
							}
						}
						bodyBuilder.hit_fingerprint_count = hitNum;
						bodyBuilder.hit_black_fingerprint_count = blackNum;
						bodyBuilder.hit_fingerprint_size = hitSize;
					}
				} else {
					VodCertificate vodCertificate = (VodCertificate) preUploadResult.certificate;
					if (vodCertificate.getServiceCertificate() != null
							&& vodCertificate.getServiceCertificate().size() > 0) {
						bodyBuilder.service_count = vodCertificate.getServiceCertificate().size();
						bodyBuilder.first_service_id = vodCertificate.getServiceCertificate().get(0).getServiceId();
						// A VOD certificate describes a single file, so file_id_count is 1.
						bodyBuilder.file_id_count = 1;
					}

					if (vodCertificate.getFingerprintInfo() != null) {
						VodFingerprintInfo fingerprintInfo = vodCertificate.getFingerprintInfo();
						// With one fingerprint each count is 0 or 1; a normal hit reports the
						// fingerprint's size narrowed to int. Any other status leaves the three
						// fields unset.
						if (fingerprintInfo.getHitStatus() == FingerprintHit.NO_HIT) {
							bodyBuilder.hit_fingerprint_count = 0;
							bodyBuilder.hit_fingerprint_size = 0;
							bodyBuilder.hit_black_fingerprint_count = 0;
						} else if (fingerprintInfo.getHitStatus() == FingerprintHit.NORMAL_FINGERPRINT_HIT) {
							bodyBuilder.hit_fingerprint_count = 1;
							bodyBuilder.hit_fingerprint_size = (int) fingerprintInfo.getFsize();
							bodyBuilder.hit_black_fingerprint_count = 0;
						} else if (fingerprintInfo.getHitStatus() == FingerprintHit.BLACK_FINGERPRINT_HIT) {
							bodyBuilder.hit_fingerprint_count = 0;
							bodyBuilder.hit_fingerprint_size = 0;
							bodyBuilder.hit_black_fingerprint_count = 1;
						}
					}
				}
			}

			final Message body = bodyBuilder.build();
			header.id = 90012;
			logger.writeLog(
					"debug",
					"MMSGU_Impl",
					"GenericUploaderImpl",
					"mFileUploadCallback = " + uploadCallback + " #reportMMSGenericUploadPreUploadEvent",
					header + " body:" + body.toString(),
					Thread.currentThread().getName());
			byte[] payload = body.toByteArray();
			if (uploadCallback != null) {
				uploadCallback.onResponse(header, payload);
			}
		}
	}

	/**
	 * Report preUpload event.
	 *
	 * @param enableFingerPrint 是否使用的秒传id
	 * @param preUploadResult Pre upload result.
	 */
	public void reportPreUploadEvent(
		boolean enableFingerPrint, MimeType mimeType, PreUploadClient.PreUploadResult preUploadResult) {
		// Sends the older per-type event: IMAGE builds an MMSImgPreuploadEvent under header id
		// 80003, AUDIO and VIDEO an MMSGetTokenEvent under 30002, and any other type sends
		// nothing. With enableFingerPrint the zeroed cached-id event is sent even if
		// preUploadResult is null; without it a null result ends the method with no report.
		EnvClient.Header header = new EnvClient.Header();
		header.abTest = preUploadResult != null ? preUploadResult.signalDomainAbTest : null;

		if (mimeType == MimeType.IMAGE) {
			MMSImgPreuploadEvent.Builder builder = new MMSImgPreuploadEvent.Builder();
			if (enableFingerPrint) {
				builder.action_id = 0;
				builder.cost = 0;
				builder.strategy_ver = 0;
				builder.use_cache_id = true;
			} else {
				if (preUploadResult == null) {
					return;
				}
				builder.action_id = preUploadResult.errCode;
				builder.cost = (int) preUploadResult.elapsedMillis;
				builder.retry_count = preUploadResult.retryCount;
				builder.strategy_ver = 0;
				builder.use_cache_id = false;
				builder.error_msg = preUploadResult.errMsg;

				// Certificate details are read only for a successful result that has a
				// certificate; otherwise the event carries just the error fields.
				if (preUploadResult.errCode == 0) {
					if (preUploadResult.certificate != null) {
						ImageCertificate imageCertificate =
								(ImageCertificate) preUploadResult.certificate;
						if (imageCertificate.getServiceCertificates() != null
								&& imageCertificate.getServiceCertificates().size() > 0) {
							builder.service_len = imageCertificate.getServiceCertificates().size();
							builder.first_service_id =
									imageCertificate.getServiceCertificates().get(0).getServiceId();
						}

						if (imageCertificate.getFingerprintInfos() != null) {
							List<ImageFingerprintInfo> fingerprintInfos =
									imageCertificate.getFingerprintInfos();
							int hitNum = 0;
							int blackNum = 0;
							int hitSize = 0;
							// Same counting as the generic event: per file, only the first
							// fingerprint with a matching MD5 counts, adding to either the normal
							// or the black total.
							for (FileUploadInfo info : (ArrayList<FileUploadInfo>) this.fileInfos) {
								for (ImageFingerprintInfo fingerprintInfo : fingerprintInfos) {
									if (TextUtils.equals(info.fileMd5, fingerprintInfo.getMd5())) {
										if (fingerprintInfo.getHitStatus() == FingerprintHit.NORMAL_FINGERPRINT_HIT) {
											hitNum++;
											hitSize += info.fileSize;
										} else if (fingerprintInfo.getHitStatus() == FingerprintHit.BLACK_FINGERPRINT_HIT) {
											blackNum++;
										}
										break;
									}
								}
							}
							builder.hit_fingerprint_count = hitNum;
							builder.hit_black_fingerprint_count = blackNum;
							builder.hit_fingerprint_total_size = hitSize;
						}
					}
				}
			}
			final Message body = builder.build();
			header.id = 80003;
			logger.writeLog(
					"debug",
					"MMSGU_Impl",
					"GenericUploaderImpl",
					"mFileUploadCallback = " + uploadCallback + " #reportPreUploadEvent",
					header + " body:" + body.toString(),
					Thread.currentThread().getName());
			byte[] payload = body.toByteArray();
			if (uploadCallback != null) {
				uploadCallback.onResponse(header, payload);
			}
		} else if (mimeType == MimeType.AUDIO || mimeType == MimeType.VIDEO) {
			MMSGetTokenEvent.Builder builder = new MMSGetTokenEvent.Builder();
			if (enableFingerPrint) {
				builder.action_id = 0;
				builder.cost = 0L;
				builder.use_cache_id = true;
			} else {
				if (preUploadResult == null) {
					return;
				}
				builder.action_id = preUploadResult.errCode;
				builder.cost = preUploadResult.elapsedMillis;
				builder.use_cache_id = false;
				builder.error_msg = preUploadResult.errMsg;
				builder.sdk_code = preUploadResult.sdkCode;

				if (preUploadResult.errCode == 0) {
					if (preUploadResult.certificate != null) {
						VodCertificate vodCertificate = (VodCertificate) preUploadResult.certificate;
						// Video reports the vid and audio the smid, both in the same vid field.
						if (mimeType == MimeType.VIDEO) {
							builder.vid = vodCertificate.getVid();
						} else {
							builder.vid = vodCertificate.getSmid();
						}

						VodFingerprintInfo vodFingerprintInfo = vodCertificate.getFingerprintInfo();
						if (vodFingerprintInfo != null) {
							int hitNum = 0;
							int hitSize = 0;
							// Only a normal hit counts here; a black hit and no hit both report 0
							// hits and size 0.
							if (vodFingerprintInfo.getHitStatus()
								== FingerprintHit.NORMAL_FINGERPRINT_HIT) {
								hitNum = 1;
								hitSize = (int) vodFingerprintInfo.getFsize();
							}
							builder.hit_fingerprint_count = hitNum;
							builder.hit_fingerprint_total_size = hitSize;
						}

						List<VodServiceCertificate> serviceCertificate = vodCertificate.getServiceCertificate();
						if (serviceCertificate != null
								&& serviceCertificate.size() > 0) {
							builder.services_len = serviceCertificate.size();
							builder.first_serviceid = serviceCertificate.get(0).getServiceId();
						}
					}
				}
			}
			final Message body = builder.build();
			header.id = 30002;
			logger.writeLog(
						"debug",
						"MMSGU_Impl",
						"GenericUploaderImpl",
						"mFileUploadCallback = " + uploadCallback + " #reportPreUploadEvent",
						header + " body:" + body.toString(),
						Thread.currentThread().getName());
			byte[] payload = body.toByteArray();
			if (uploadCallback != null) {
				uploadCallback.onResponse(header, payload);
			}
		}
	}

	/**
	 * Checks appVersion, then uid, then biz, and reports the first failure. biz must lie in
	 * 101..1999 or 4001..4999: 100 and 4000 fail, 101 and 4999 pass. Only on success does it
	 * publish config to the static UploadConfigHolder, register appConfig's OkHttpClient under the
	 * biz id and fetch the handler that upload needs; appConfig is read only on that path.
	 */
	public InitResult init(final Context context, final UploaderUserInfo config, final InitConfig appConfig) {
		this.context = context;
		this.initialized = false;
		final InitResult result = new InitResult();
		// errCode starts at 11002 so every failing branch keeps it; only the accepted-biz branch
		// resets it to 0.
		result.success = false;
		result.errCode = 11002;
		if (TextUtils.isEmpty(config.appVersion)) {
			result.errMsg = "UserInfo: appVersion is required!";
		} else if (config.uid <= 0L) {
			result.errMsg = "UserInfo: uid is invalid!";
		} else if ((config.biz > 4000 && config.biz <= 4999)
				|| (config.biz > 100 && config.biz <= 1999)) {
			// only these biz id ranges are accepted
			result.success = true;
			result.errCode = 0;
			result.errMsg = "";
		} else {
			result.errCode = 11002;
			result.errMsg = "UserInfo: biz is invalid, please check it!";
			// A rejected biz also clears fileInfos; the appVersion and uid failures leave it as it
			// was.
			this.fileInfos = null;
		}

		if (result.success) {
			UploadConfigHolder.config = config;
			bizId = config.biz;
			if (appConfig.okHttpClient != null) {
				OkHttpCreator creator = OkHttpCreator.getInstance();
				int biz = bizId;
				// The client is held as a plain field in appConfig and is cast to OkHttpClient
				// here.
				OkHttpClient client = (OkHttpClient) appConfig.okHttpClient;
				// Locks the shared client map while the client is added under the biz id written
				// as a decimal string.
				synchronized (creator.clients) {
					UploadLogger.getInstance().writeLog(
							"debug",
							"MMSGU_OkHttpCreator",
							"OkHttpCreator",
							"setOkhttpClient",
							"biz:" + biz + ", okHttpClient:" + client,
							Thread.currentThread().getName());
					creator.clients.put(String.valueOf(biz), client);
				}
			}
			// Fetched last, after every check and registration step has run.
			handler = WorkHandlerHolder.getInstance().getHandler();
		}

		return result;
	}

	/**
	 * Hands the request, the listener and this uploader to a BridgeRunnable, which does the upload
	 * work on the worker thread.
	 */
	public void upload(FileInfos request, UploadListener appCallback) {
		Handler workHandler = handler;
		// Without a handler the error is delivered synchronously to appCallback.
		if (workHandler == null) {
			UploadResult error = new UploadResult();
			error.retCode = 11002;
			error.errMsg = "Please init sdk firstly!";
			appCallback.onUploadResult(error);
			return;
		}

		// the upload itself runs on the worker handler
		workHandler.post(new BridgeRunnable(this, appCallback, request, 1));
	}
}
