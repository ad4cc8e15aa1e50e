package com.dalveren.mms.mmsgenericuploader.model.image;

import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageServiceCertificateTest {

    @Test
    public void aCertificateWithoutATokenIsInvalid() {
        ImageServiceCertificate certificate = new Gson().fromJson(
                "{\"service_id\":\"img-1\",\"play_domain\":\"cdn.example\",\"upload_domain\":\"up.example\"}",
                ImageServiceCertificate.class);

        assertFalse(certificate.checkCertificateValidity("live"));
    }
}
