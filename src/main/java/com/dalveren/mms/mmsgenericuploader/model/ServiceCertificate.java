/*
 * Read-only view of the credentials and endpoints for one upload service, implemented by the image
 * and VOD certificate classes, with optional S3 settings.
 */
package com.dalveren.mms.mmsgenericuploader.model;

import java.util.HashMap;

public interface ServiceCertificate {
    String getAccessKey();

    String getPlayDomain();

    String getServiceId();

    String getKeyFormat();

    String getToken();

    String getUploadDomain();

    boolean isBreakNotify();

    boolean isUseS3();

    String getSecretKey();

    String getBucket();

    HashMap<Object, Object> getS3Metadata();
}
