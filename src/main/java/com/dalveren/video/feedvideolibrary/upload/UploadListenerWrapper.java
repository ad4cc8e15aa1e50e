/*
 * Pairs an UploadListener with the SignatureBean it belongs to, as a VideoUploadCallback. Both are
 * fixed in the constructor.
 */
package com.dalveren.video.feedvideolibrary.upload;

import com.dalveren.video.feedvideolibrary.upload.bean.SignatureBean;
import com.dalveren.video.feedvideolibrary.videoupload.callback.VideoUploadCallback;

public final class UploadListenerWrapper implements VideoUploadCallback {
	public final SignatureBean signatureBean;
	public final UploadErrorCodes.UploadListener listener;
	public UploadListenerWrapper(UploadErrorCodes.UploadListener listener, SignatureBean signatureBean) {
		this.listener = listener;
		this.signatureBean = signatureBean;
	}
}
