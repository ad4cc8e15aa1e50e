package com.dalveren.mms.mmsgenericuploader.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.model.image.ImageServiceCertificate;
import com.dalveren.mms.mmsgenericuploader.model.vod.VodServiceCertificate;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AdditionalCertificateSerializerTest {
    private static final Gson WRITER = new GsonBuilder()
            .registerTypeAdapter(AdditionalCertificate.class, new AdditionalCertificateSerializer()).create();
    private static final Gson READER = new GsonBuilder()
            .registerTypeAdapter(AdditionalCertificate.class, new AdditionalCertificateDeserializer()).create();

    @Test
    public void aStoredCertificateReadsBackWithEachGroupsServiceType() {
        ImageServiceCertificate image = new Gson().fromJson(
                "{\"service_id\":\"img-1\",\"upload_domain\":\"up.example\",\"token\":\"t\"}",
                ImageServiceCertificate.class);
        VodServiceCertificate vod = new Gson().fromJson(
                "{\"serviceid\":\"vod-1\",\"uploaddomain\":\"vod.example\"}", VodServiceCertificate.class);
        AdditionalCertificate stored = new AdditionalCertificate();
        stored.addAdditionalCertificate(new CertificateGroup(MimeType.IMAGE, Arrays.asList("f1"),
                new ArrayList<String>(), 123L, Collections.singletonList(image)));
        stored.addAdditionalCertificate(new CertificateGroup(MimeType.VIDEO, Arrays.asList("v1", "v2"),
                Arrays.asList("c1", "c2"), 456L, Collections.singletonList(vod)));

        AdditionalCertificate read = READER.fromJson(WRITER.toJson(stored), AdditionalCertificate.class);

        CertificateGroup imageGroup = read.getImageAdditionalCertificate().get(0);
        assertEquals(MimeType.IMAGE, imageGroup.mimeType);
        assertEquals(Arrays.asList("f1"), imageGroup.fileIds);
        assertEquals(123L, imageGroup.expiredTime);
        assertEquals("img-1", ((ImageServiceCertificate) imageGroup.serviceCertificates.get(0)).getServiceId());
        CertificateGroup videoGroup = read.getVideoAdditionalCertificate().get(0);
        assertEquals(Arrays.asList("c1", "c2"), videoGroup.attachFileIds);
        assertEquals("vod-1", ((VodServiceCertificate) videoGroup.serviceCertificates.get(0)).getServiceId());
        assertTrue(read.getAudioAdditionalCertificate().isEmpty());
    }

    @Test
    public void aGroupWithoutServicesIsLeftOutWhenRead() {
        AdditionalCertificate stored = new AdditionalCertificate();
        stored.addAdditionalCertificate(new CertificateGroup(MimeType.IMAGE, Arrays.asList("f1"),
                new ArrayList<String>(), Long.MAX_VALUE, new ArrayList<ImageServiceCertificate>()));

        AdditionalCertificate read = READER.fromJson(WRITER.toJson(stored), AdditionalCertificate.class);

        assertEquals(0, read.getAdditionalCertificateCount(MimeType.IMAGE));
    }
}
