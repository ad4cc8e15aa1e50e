package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;

/**
 * Base for upload transports. Results go back through the UploadCallback passed to each request.
 */
public abstract class UploadWorker {
	public SignatureBean signatureBean;
	public abstract void requestPreUpload(
			final SignatureBean signatureBean,
			String url,
			String key,
			String filePath,
			String coverFilePath,
			String bizJson,
			final VideoUploadSdkManager.UploadCallback uploadCallback
	);
	public abstract void requestUpload(
			final SignatureBean signatureBean,
			String uploadUrl,
			String authorization,
			final String md5,
			String xFilePath,
			long mid,
			String filePath,
			final VideoUploadSdkManager.UploadCallback uploadCallback
	);
	/**
	 * Subclasses define how release and cancel act on in-flight requests.
	 */
	public abstract void release();

	public abstract void cancel();
}
