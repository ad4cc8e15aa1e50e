/*
 * Pool of prefetched upload certificate groups, kept in one list per media type, from which a
 * caller draws a requested number of file ids. addAdditionalCertificate files a group under its
 * own media type, getAdditionalCertificateCount reports how many ids remain in usable groups, and
 * getAdditionalCertificate takes ids out of the pool and hands them back as new groups sharing the
 * source group's expiry and service certificate list. Both readers first drop groups that
 * CertificateGroup.isAvailable rejects, so they change the stored lists. The Gson names video,
 * audio and image match the custom serializer and deserializer keys.
 */
package com.dalveren.mms.mmsgenericuploader.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.dalveren.mms.mmsgenericuploader.MimeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public class AdditionalCertificate implements Serializable {

    private static final String TAG = "MMSGU_ADD_CER";

    @SerializedName("video")
    private List<CertificateGroup> videoAdditionalCertificate;
    @SerializedName("audio")
    private List<CertificateGroup> audioAdditionalCertificate;
    @SerializedName("image")
    private List<CertificateGroup> imageAdditionalCertificate;


    public AdditionalCertificate(List<CertificateGroup> videoAdditionalCertificate,
                                 List<CertificateGroup> audioAdditionalCertificate,
                                 List<CertificateGroup> imageAdditionalCertificate) {
        this.videoAdditionalCertificate = videoAdditionalCertificate;
        this.audioAdditionalCertificate = audioAdditionalCertificate;
        this.imageAdditionalCertificate = imageAdditionalCertificate;
    }

    /**
     * Null groups and groups whose mimeType is null are ignored; the list for a type is created on
     * its first add, and the group is stored as given.
     */
    public void addAdditionalCertificate(CertificateGroup cert) {
        if (cert == null) {
            return;
        }
        if (cert.mimeType == MimeType.IMAGE) {
            if (imageAdditionalCertificate == null) {
                imageAdditionalCertificate = new ArrayList<>();
            }
            imageAdditionalCertificate.add(cert);
        } else if (cert.mimeType == MimeType.VIDEO) {
            if (videoAdditionalCertificate == null) {
                videoAdditionalCertificate = new ArrayList<>();
            }
            videoAdditionalCertificate.add(cert);
        } else if (cert.mimeType == MimeType.AUDIO) {
            if (audioAdditionalCertificate == null) {
                audioAdditionalCertificate = new ArrayList<>();
            }
            audioAdditionalCertificate.add(cert);
        }
    }

    /**
     * Returns null if the type has no groups, if the usable groups hold fewer than reqCount ids,
     * or if they could not be split to cover it; in that last case ids already moved into earlier
     * result groups stay out of the pool. Example for VIDEO with reqCount 5, group A holding 3 ids
     * and 3 attach ids and B holding 4 and 4: A gives all 3 and is removed, remainCount drops to
     * 2, then B gives 2 and keeps 2, so two groups come back.
     */
    public List<CertificateGroup> getAdditionalCertificate(int reqCount, MimeType mimeType) {
        List<CertificateGroup> certificateGroups = null;
        if (mimeType == MimeType.IMAGE) {
            certificateGroups = imageAdditionalCertificate;
        } else if (mimeType == MimeType.VIDEO) {
            certificateGroups = videoAdditionalCertificate;
        } else if (mimeType == MimeType.AUDIO) {
            certificateGroups = audioAdditionalCertificate;
        }

        if (certificateGroups == null || certificateGroups.size() <= 0) {
            return null;
        }

        // The first pass prunes expired or mismatched groups and sums their ids, so a short pool
        // fails before anything is taken.
        Iterator<CertificateGroup> iterator = certificateGroups.iterator();
        int totalCount = 0;
        while (iterator.hasNext()) {
            CertificateGroup cert = iterator.next();
            if (!cert.isAvailable()) {
                iterator.remove();
                continue;
            }
            totalCount += cert.getFileIdCount();
        }

        if (totalCount < reqCount) {
            return null;
        }

        List<CertificateGroup> result = new ArrayList<>();
        iterator = certificateGroups.iterator();
        int remainCount = reqCount;
        while (iterator.hasNext() && remainCount > 0) {
            CertificateGroup certificateGroup = iterator.next();
            // Each group is asked for at most what is still needed, so earlier groups give all
            // their ids and only the group that finishes the request is split.
            int certGroupReqCount = Math.min(certificateGroup.fileIds.size(), remainCount);

            List<String> fileIds = new ArrayList<>();
            List<String> attachFileIds = new ArrayList<>();
            CertificateGroup getCert = null;
            Iterator<String> fileIdIterator = certificateGroup.fileIds.iterator();
            int fileIdReqCount = certGroupReqCount;
            while (fileIdIterator.hasNext() && fileIdReqCount > 0) {
                String fileId = fileIdIterator.next();
                // Empty ids are skipped and left in place; if they leave the group short,
                // fileIdReqCount stays above 0 and the group is passed over below.
                if (TextUtils.isEmpty(fileId)) {
                    continue;
                }

                fileIds.add(fileId);
                fileIdReqCount--;
                // Taken ids leave the source list at once; they are put back below if this group
                // cannot supply enough.
                fileIdIterator.remove();
            }

            // 需要列表补齐
            if (fileIdReqCount <= 0) {
                // video and audio need as many attach file ids as file ids
                boolean needAttach = mimeType == MimeType.VIDEO || mimeType == MimeType.AUDIO;
                // certGroupReqCount is reused here to count attach ids, which must match the
                // number of file ids just taken.
                if (needAttach) {
                    Iterator<String> attachFileIdsIterator = certificateGroup.attachFileIds.iterator();
                    while (attachFileIdsIterator.hasNext() && certGroupReqCount > 0) {
                        String attachFile = attachFileIdsIterator.next();
                        if (TextUtils.isEmpty(attachFile)) {
                            continue;
                        }
                        attachFileIds.add(attachFile);
                        certGroupReqCount--;
                        attachFileIdsIterator.remove();
                    }
                }
                if (!needAttach || certGroupReqCount <= 0) {
                    getCert = new CertificateGroup(
                            mimeType,
                            fileIds,
                            attachFileIds,
                            certificateGroup.expiredTime,
                            certificateGroup.serviceCertificates);
                }
            }

            // Putting ids back appends them to the end of the group's lists, so their order inside
            // the group can change.
            if (getCert == null) {
                // Return the ids taken from this group so the pool keeps them.
                certificateGroup.fileIds.addAll(fileIds);
                if (!attachFileIds.isEmpty()) {
                    certificateGroup.attachFileIds.addAll(attachFileIds);
                }
                continue;
            }

            // getCert holds exactly the original certGroupReqCount ids here, so remainCount never
            // goes below 0; a group emptied by this take is dropped from the pool.
            remainCount -= getCert.getFileIdCount();
            result.add(getCert);
            if (certificateGroup.getFileIdCount() == 0) {
                iterator.remove();
            }
        }

        if (remainCount > 0) {
            return null;
        }

        return result;
    }

    /**
     * Applies the same pruning as getAdditionalCertificate, so calling it also removes unusable
     * groups; a type with no groups gives 0.
     */
    public int getAdditionalCertificateCount(MimeType mimeType) {
        List<CertificateGroup> certificateGroups = null;
        if (mimeType == MimeType.IMAGE) {
            certificateGroups = imageAdditionalCertificate;
        } else if (mimeType == MimeType.VIDEO) {
            certificateGroups = videoAdditionalCertificate;
        } else if (mimeType == MimeType.AUDIO) {
            certificateGroups = audioAdditionalCertificate;
        }

        if (certificateGroups == null || certificateGroups.size() <= 0) {
            return 0;
        }

        Iterator<CertificateGroup> iterator = certificateGroups.iterator();
        int totalCount = 0;
        while (iterator.hasNext()) {
            CertificateGroup cert = iterator.next();
            if (!cert.isAvailable()) {
                iterator.remove();
                continue;
            }
            totalCount += cert.getFileIdCount();
        }
        return totalCount;
    }

    /**
     * Leaves all three lists null; addAdditionalCertificate creates them when needed.
     */
    public AdditionalCertificate() {
    }

    public List<CertificateGroup> getAudioAdditionalCertificate() {
        return audioAdditionalCertificate;
    }

    public List<CertificateGroup> getImageAdditionalCertificate() {
        return imageAdditionalCertificate;
    }

    public List<CertificateGroup> getVideoAdditionalCertificate() {
        return videoAdditionalCertificate;
    }
}
