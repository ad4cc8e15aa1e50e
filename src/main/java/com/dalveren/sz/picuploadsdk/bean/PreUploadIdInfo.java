/*
 * Wraps a single upload id string in a serializable object; the field is public and can also be
 * reached through a getter and setter.
 */
package com.dalveren.sz.picuploadsdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PreUploadIdInfo implements Serializable {

    public String uploadId;

    @Override
    public String toString() {
        return "PreUploadIdInfo{" +
                "uploadId='" + uploadId + '\'' +
                '}';
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId( String uploadId ) {
        this.uploadId = uploadId;
    }
}
