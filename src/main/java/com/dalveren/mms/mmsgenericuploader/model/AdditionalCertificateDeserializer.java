/*
 * Gson deserializer that rebuilds an AdditionalCertificate from a JSON object with optional video,
 * audio and image arrays of certificate groups. Each group's mimeType decides whether its
 * serviceCertificate entries are read as ImageServiceCertificate or VodServiceCertificate, with
 * the context deserializing the nested values. It reads the same keys that
 * AdditionalCertificateSerializer writes.
 */
package com.dalveren.mms.mmsgenericuploader.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdditionalCertificateDeserializer implements JsonDeserializer<AdditionalCertificate> {

    @Override
    public final AdditionalCertificate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject root = json.getAsJsonObject();
        // A missing key yields null here, which parseGroups treats as no groups, so the three
        // lists handed to the constructor are never null.
        JsonArray video = root.getAsJsonArray("video");
        JsonArray audio = root.getAsJsonArray("audio");
        JsonArray image = root.getAsJsonArray("image");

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
     * Appends one CertificateGroup per JSON group to list. A group is dropped when it yields no
     * service certificates, for example an empty serviceCertificate array or a mimeType that is
     * not IMAGE, AUDIO or VIDEO.
     */
    public final void parseGroups(List<CertificateGroup> list, JsonArray groups, JsonDeserializationContext context) {
        if(groups!=null){
            for (JsonElement groupElement : groups) {
                JsonObject group = groupElement.getAsJsonObject();
                JsonPrimitive mimeTypeElement = (JsonPrimitive) group.get("mimeType");
                JsonDeserializationContext contextImpl = context;
                MimeType mimeType = (MimeType) contextImpl.deserialize(mimeTypeElement, MimeType.class);
                // Deserializing to the raw List class lets Gson choose element types from the
                // JSON, so arrays of strings give String elements.
                List<String> fileIds = (List<String>) contextImpl.deserialize(group.getAsJsonArray("fileIds"), List.class);
                List<String> attachFileIds = (List<String>) contextImpl.deserialize(group.getAsJsonArray("attachFileIds"), List.class);
                // expiredTime is read as a number and later compared with System.currentTimeMillis
                // in CertificateGroup.isAvailable.
                long expiredTime = ((JsonPrimitive) group.get("expiredTime")).getAsLong();
                JsonArray servicesGroup = group.getAsJsonArray("serviceCertificate");
                List<ImageServiceCertificate> imageServices = new ArrayList<>();
                List<VodServiceCertificate> vodServices = new ArrayList<>();
                for (JsonElement serviceElements : servicesGroup) {
                    JsonObject service = serviceElements.getAsJsonObject();
                    if (mimeType == MimeType.IMAGE) {
                        // The concrete class is passed so Gson fills that class's fields, since it
                        // cannot build the ServiceCertificate interface itself.
                        imageServices.add((ImageServiceCertificate) contextImpl.deserialize(service, ImageServiceCertificate.class));
                    } else if (mimeType == MimeType.AUDIO || mimeType == MimeType.VIDEO) {
                        vodServices.add((VodServiceCertificate) contextImpl.deserialize(service, VodServiceCertificate.class));
                    }
                }

                CertificateGroup certificateGroup = null;
                // At most one of the two lists can be non-empty, because the mime type sends every
                // service entry down the same branch.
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
                if (certificateGroup != null) {
                    list.add(certificateGroup);
                }
            }
        }
    }
}
