/*
 * Gson serializer that writes an AdditionalCertificate as a JSON object with video, audio and
 * image arrays, one object per certificate group, in the shape AdditionalCertificateDeserializer
 * reads back. Null group lists become empty arrays, so all three keys are always present, and null
 * fields inside a group are left out.
 */
package com.dalveren.mms.mmsgenericuploader.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate;

import java.lang.reflect.Type;
import java.util.List;

public class AdditionalCertificateSerializer implements JsonSerializer<AdditionalCertificate> {
    @Override
    public final JsonElement serialize(AdditionalCertificate src, Type typeOfSrc, JsonSerializationContext context) {
        AdditionalCertificate certificate = src;
        JsonObject root = new JsonObject();

        JsonArray videoCertificate = new JsonArray();
        JsonArray audioCertificate = new JsonArray();
        JsonArray imageCertificate = new JsonArray();

        List<CertificateGroup> videos = certificate.getVideoAdditionalCertificate();
        List<CertificateGroup> audios = certificate.getAudioAdditionalCertificate();
        List<CertificateGroup> images = certificate.getImageAdditionalCertificate();
        serializeGroups(videoCertificate, videos, context);
        serializeGroups(audioCertificate, audios, context);
        serializeGroups(imageCertificate, images, context);
        root.add("video", videoCertificate);
        root.add("audio", audioCertificate);
        root.add("image", imageCertificate);

        return root;
    }

    /**
     * Each group gets fileIds, attachFileIds, expiredTime, mimeType and a serviceCertificate
     * array; expiredTime is always written because it is a primitive.
     */
    public final void serializeGroups(JsonArray parent, List<CertificateGroup> groups, JsonSerializationContext context) {
        if (groups != null) {
            for (CertificateGroup group : groups) {
                JsonObject groupObject = new JsonObject();
                if (group.fileIds != null) {
                    groupObject.add("fileIds", context.serialize(group.fileIds));
                }

                if (group.attachFileIds != null) {
                    groupObject.add("attachFileIds", context.serialize(group.attachFileIds));
                }

                JsonSerializationContext contextImpl = context;
                groupObject.add("expiredTime", contextImpl.serialize(group.expiredTime));
                if (group.mimeType != null) {
                    groupObject.add("mimeType", contextImpl.serialize(group.mimeType));
                }
                if (group.serviceCertificates != null) {
                    JsonArray services = new JsonArray();
                    // Passing the runtime subclass makes Gson write that class's fields instead of
                    // treating the entry as the interface type; entries of any other class are
                    // skipped, so the array can be shorter than the list.
                    for (ServiceCertificate service : group.serviceCertificates) {
                        if (service instanceof ImageServiceCertificate) {
                            services.add(contextImpl.serialize(service, ImageServiceCertificate.class));
                        } else if (service instanceof VodServiceCertificate) {
                            services.add(contextImpl.serialize(service, VodServiceCertificate.class));
                        }
                    }
                    // The singular key serviceCertificate is the one parseGroups reads.
                    groupObject.add("serviceCertificate", services);
                }

                parent.add(groupObject);
            }
        }
    }
}
