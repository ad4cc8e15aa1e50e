/*
 * Mutable working state for uploading one file: its main and attach file details, the results
 * filled in after upload, and the service certificates that can be tried in turn.
 * nextServiceCertificate walks those certificates one by one, with serviceIndex tracking the
 * position.
 */
package com.dalveren.mms.mmsgenericuploader.model;

import androidx.annotation.NonNull;

import com.dalveren.mms.mmsgenericuploader.FingerprintHit;
import com.dalveren.mms.mmsgenericuploader.MimeType;

import java.util.List;

public final class FileUploadInfo {
    public MimeType mimeType;
    //file info
    public String filePath;
    public String fileMd5;
    public long fileSize;
    public String fileId;
    public String filePlayUrl;
    public String attachFileMd5;
    public long attachFileSize;
    public String attachFileId;
    public String attachFilePlayUrl;
    public long expiredTime;

    public List<? extends ServiceCertificate> serviceCertificates;

    /**
     * Starts at -1 so the first nextServiceCertificate call lands on index 0.
     */
    public int serviceIndex = -1;
    public long uploadCost;
    public FingerprintHit hitStatus;

    public String storageKey;

    public FileUploadInfo() {
        // hitStatus stays NO_HIT until a fingerprint lookup sets it.
        hitStatus = FingerprintHit.NO_HIT;
    }

    /**
     * Advances serviceIndex on every call, even when it returns null; returns null once the index
     * passes the end of the list or once expiredTime is no longer in the future. With two
     * certificates, calls give index 0, then index 1, then null. serviceCertificates must be set
     * before the first call.
     */
    public final ServiceCertificate nextServiceCertificate() {
        serviceIndex += 1;
        ServiceCertificate serviceCertificate = null;
        serviceCertificates.size();
        if (serviceIndex >= serviceCertificates.size()) {
            return null;
        }

        long currentTimeMillis = System.currentTimeMillis();
        if (expiredTime > currentTimeMillis) {
            serviceCertificate = serviceCertificates.get(serviceIndex);
        } else {
            System.currentTimeMillis();
        }
        return serviceCertificate;
    }

    @NonNull
    @Override
    public final String toString() {
        // no attach file path is kept here, so it always prints null
        return "FileUploadInfo{" +
            "\nmimeType=" + mimeType +
            ", \nfilePath='" + filePath + '\'' +
            ", \nfileMd5='" + fileMd5 + '\'' +
            ", \nfileSize=" + fileSize +
            ", \nfileId='" + fileId + '\'' +
            ", \nfilePlayUrl='" + filePlayUrl + '\'' +
            ", \nattachFilePath='" + (String) null + '\'' +
            ", \nattachFileMd5='" + attachFileMd5 + '\'' +
            ", \nattachFileSize=" + attachFileSize +
            ", \nattachFileId='" + attachFileId + '\'' +
            ", \nattachFilePlayUrl='" + attachFilePlayUrl + '\'' +
            ", \nexpiredTime=" + expiredTime +
            ", \nhitStatus=" + hitStatus +
            ", \nserviceCertificates=" + serviceCertificates +
            ", \nserviceIndex=" + serviceIndex +
            '}';
    }
}
