package com.dalveren.mms.mmsgenericuploader.model;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.l;
import com.google.gson.m;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.r;
import com.google.gson.s;
import com.google.gson.u;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the video, audio and image sections into CertificateGroup lists. Each list starts empty,
 * so a section that yields nothing stays an empty list rather than null.
 */
public class AdditionalCertificateDeserializer implements n {

    @Override
    public final Object a(o json, Type typeOfT, m context) throws s {
        r root = json.i();
        l video = root.u("video");
        l audio = root.u("audio");
        l image = root.u("image");

        List<CertificateGroup> videoCertificate = new ArrayList<CertificateGroup>();
        List<CertificateGroup> audioCertificate = new ArrayList<CertificateGroup>();
        List<CertificateGroup> imageCertificate = new ArrayList<CertificateGroup>();
        parseGroups(videoCertificate, video, context);
        parseGroups(audioCertificate, audio, context);
        parseGroups(imageCertificate, image, context);

        return new AdditionalCertificate(
                videoCertificate,
                audioCertificate,
                imageCertificate);
    }

    /**
     * Each group's mimeType decides which certificate class its service entries are read as.
     */
    public final void parseGroups(List<CertificateGroup> list, l groups, m context) {
        if(groups!=null){
            for (o groupElement : groups) {
                r group = groupElement.i();
                u mimeTypeElement = (u) group.a.get("mimeType");
                TreeTypeAdapter.a_2 contextImpl = (TreeTypeAdapter.a_2) context;
                MimeType mimeType = (MimeType) contextImpl.a(mimeTypeElement, MimeType.class);
                List<String> fileIds = (List<String>) contextImpl.a(group.u("fileIds"), List.class);
                List<String> attachFileIds = (List<String>) contextImpl.a(group.u("attachFileIds"), List.class);
                // Compared with System.currentTimeMillis in CertificateGroup.isAvailable, so it is
                // epoch milliseconds.
                long expiredTime = ((u) group.a.get("expiredTime")).k();
                l servicesGroup = group.u("serviceCertificate");
                List<ImageServiceCertificate> imageServices = new ArrayList<>();
                List<VodServiceCertificate> vodServices = new ArrayList<>();
                // Image groups read ImageServiceCertificate, and video and audio groups read
                // VodServiceCertificate; any other type collects no services.
                for (o serviceElements : servicesGroup) {
                    r service = serviceElements.i();
                    if (mimeType == MimeType.IMAGE) {
                        imageServices.add((ImageServiceCertificate) contextImpl.a(service, ImageServiceCertificate.class));
                    } else if (mimeType == MimeType.AUDIO || mimeType == MimeType.VIDEO) {
                        vodServices.add((VodServiceCertificate) contextImpl.a(service, VodServiceCertificate.class));
                    }
                }

                CertificateGroup certificateGroup = null;
                // At most one of the two lists is non-empty, because a group has a single mime
                // type.
                if (imageServices.size() > 0) {
                    certificateGroup = new CertificateGroup(
                            mimeType,
                            fileIds,
                            attachFileIds,
                            expiredTime,
                            imageServices);
                } else if (vodServices.size() > 0) {
                    certificateGroup = new CertificateGroup(
                            mimeType,
                            fileIds,
                            attachFileIds,
                            expiredTime,
                            vodServices);
                }
                list.add(certificateGroup);
            }
        }
    }
}
