/*
 * One batch of upload file ids, with matching attach ids for audio and video, sharing an expiry
 * time and a list of service certificates. The fields are final but the id lists are mutable and
 * are drawn down in place by AdditionalCertificate.
 */
package com.dalveren.mms.mmsgenericuploader.model;

import com.dalveren.mms.mmsgenericuploader.MimeType;

import java.io.Serializable;
import java.util.List;

public final class CertificateGroup implements Serializable {
    public final MimeType mimeType;
    public final List<String> fileIds;
    public final List<String> attachFileIds;
    public final long expiredTime;
    public final List<? extends ServiceCertificate> serviceCertificates;

    public CertificateGroup(MimeType mimeType,
                            List<String> fileIds,
                            List<String> attachFileIds,
                            long expiredTime,
                            List<? extends ServiceCertificate> serviceCertificates) {
        this.mimeType = mimeType;
        this.fileIds = fileIds;
        this.attachFileIds = attachFileIds;
        this.expiredTime = expiredTime;
        this.serviceCertificates = serviceCertificates;
    }

    public final int getFileIdCount() {
        if (fileIds == null) {
            return 0;
        }
        return fileIds.size();
    }

    /**
     * A group is usable only before expiredTime, in milliseconds against the current time, and
     * with at least one file id; non-image groups also need exactly as many attach ids, so 3 file
     * ids with 2 attach ids are rejected.
     */
    public final boolean isAvailable() {
        if (expiredTime <= System.currentTimeMillis()) {
            return false;
        }
        if (fileIds != null && fileIds.size() > 0) {
            if (mimeType == MimeType.IMAGE) {
                return true;
            }
            return attachFileIds != null && fileIds.size() == attachFileIds.size();
        }
        return false;
    }
}
