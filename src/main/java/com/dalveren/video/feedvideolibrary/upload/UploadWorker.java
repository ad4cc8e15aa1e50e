package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * Base for upload transports. Each request carries the manager's QuicConfig.
 */
public abstract class UploadWorker {
	public SignatureBean signatureBean;
	public abstract void requestPreUpload(
			final SignatureBean signatureBean,
			String videoLocalUrl,
			String coverLocalUrl,
			String vendorPara,
			String paraObject,
			String vid,
			final VideoUploadSdkManager.QuicConfig quicConfig
	);
	public abstract void requestUpload(
			final SignatureBean signatureBean,
			String uploadUrl,
			String uploadCoverUrl,
			String vendorPara,
			String paraObject,
			long mid,
			String smid,
			final VideoUploadSdkManager.QuicConfig quicConfig
	);
	/**
	 * Subclasses define how startUpload and cancel act on in-flight requests.
	 */
	public abstract void startUpload();

	public abstract void cancel();
}
