/*
 * Extends the public file upload result with the storage details of one upload attempt and renders
 * all of it, inherited fields included, as one multi-line string for logs.
 */
package com.dalveren.mms.mmsgenericuploader.uploader;

import androidx.annotation.NonNull;

import com.dalveren.mms.mmsgenericuploader.FileUploadResult;

public final class InnerFileUploadResult extends FileUploadResult {
	/**
	 * Explicitly starts at 0, while fileIndex relies on the int default, which is also 0.
	 */
	public int serviceIndex = 0;
	public int fileIndex;
	public String storageApiVersion;
	public String protocol;
	public String transport;
	public String bucket;
	public String uploadDomain;

	@Override
	@NonNull public final String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("\nInnerFileUploadResult{")
				.append("serviceIndex=")
				.append(serviceIndex)
				.append(", fileIndex=")
				.append(fileIndex)
				.append(", storageApiVersion='")
				.append(storageApiVersion)
				.append('\'')
				.append(", protocol='")
				.append(protocol)
				.append('\'')
				.append(", transport='")
				.append(transport)
				.append('\'')
				.append(", bucket='")
				.append(bucket)
				.append('\'')
				.append(", uploadDomain='")
				.append(uploadDomain)
				.append('\'')
				.append(", sdkCode=")
				.append(sdkCode)
				.append(", cost=")
				.append(cost)
				.append(", mimeType=")
				.append(mimeType)
				.append(", errMsg='")
				.append(errMsg)
				.append('\'')
				.append(", serviceId='")
				.append(serviceId)
				.append('\'')
				.append(", \nfilePath='")
				.append(filePath)
				.append('\'')
				.append(", \nfileId='")
				.append(fileId)
				.append('\'')
				.append(", \nfileMd5='")
				.append(fileMd5)
				.append('\'')
				.append(", \nfileSize=")
				.append(fileSize)
				.append(", \nfilePlayUrl='")
				.append(filePlayUrl)
				.append('\'')
				.append(", \nattachFilePath='")
				.append(attachFilePath)
				.append('\'')
				.append(", \nattachFileId='")
				.append(attachFileId)
				.append('\'')
				.append(", \nattachFileMd5='")
				.append(attachFileMd5)
				.append('\'')
				.append(", attachFileSize=")
				.append(attachFileSize)
				.append(", attachFilePlayUrl='")
				.append(attachFilePlayUrl)
				.append('\'')
				.append(", hitStatus=")
				.append(hitStatus)
				.append('}');
		return sb.toString();
	}
}
