package com.dalveren.mms.mmsgenericuploader.model;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.l;
import com.google.gson.o;
import com.google.gson.r;
import com.google.gson.v;
import com.google.gson.w;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate;

import java.util.List;

/**
 * Mirrors AdditionalCertificateDeserializer: the video, audio and image arrays are always written,
 * even when a list is null.
 */
public class AdditionalCertificateSerializer implements w<AdditionalCertificate> {
    @Override
    public final o b(Object src, v context) {
        AdditionalCertificate certificate = (AdditionalCertificate) src;
        r root = new r();

        l videoCertificate = new l();
        l audioCertificate = new l();
        l imageCertificate = new l();

        List<CertificateGroup> videos = certificate.getVideoAdditionalCertificate();
        List<CertificateGroup> audios = certificate.getAudioAdditionalCertificate();
        List<CertificateGroup> images = certificate.getImageAdditionalCertificate();
        serializeGroups(videoCertificate, videos, context);
        serializeGroups(audioCertificate, audios, context);
        serializeGroups(imageCertificate, images, context);
        root.n("video", videoCertificate);
        root.n("audio", audioCertificate);
        root.n("image", imageCertificate);

        return root;
    }

    /**
     * A null fileIds, attachFileIds, mimeType or service list is left out of the group object
     * rather than written.
     */
    public final void serializeGroups(l parent, List<CertificateGroup> groups, v context) {
        if (groups != null) {
            for (CertificateGroup group : groups) {
                r groupObject = new r();
                if (group.fileIds != null) {
                    groupObject.n("fileIds", ((TreeTypeAdapter.a_2) context).b(group.fileIds));
                }

                if (group.attachFileIds != null) {
                    groupObject.n("attachFileIds", ((TreeTypeAdapter.a_2) context).b(group.attachFileIds));
                }

                TreeTypeAdapter.a_2 contextImpl = (TreeTypeAdapter.a_2) context;
                // expiredTime is a primitive with no null case, so it is always written.
                groupObject.n("expiredTime", contextImpl.b(group.expiredTime));
                if (group.mimeType != null) {
                    groupObject.n("mimeType", contextImpl.b(group.mimeType));
                }
                if (group.serviceCertificates != null) {
                    l services = new l();
                    // Each service is written under its concrete class so the reader gets the same
                    // fields back; a service of any other class is left out.
                    for (ServiceCertificate service : group.serviceCertificates) {
                        if (service instanceof ImageServiceCertificate) {
                            services.n(contextImpl.c(service, ImageServiceCertificate.class));
                        } else if (service instanceof VodServiceCertificate) {
                            services.n(contextImpl.c(service, VodServiceCertificate.class));
                        }
                    }
                    groupObject.n("serviceCertificate", services);
                }

                parent.n(groupObject);
            }
        }
    }
}
