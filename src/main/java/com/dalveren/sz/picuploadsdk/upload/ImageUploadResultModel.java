/*
 * Result for one image within an upload: code, message, URLs, id, size and hit status.
 * ResultJsonSerializer maps retCode, descMsg, imageUrl, imageId and fileSize into JSON;
 * imageOriginUrl and hitStatus appear only in toString.
 */
package com.dalveren.sz.picuploadsdk.upload;

public final class ImageUploadResultModel {

    public String imageOriginUrl;
    public int retCode;
    public String imageUrl;
    public String descMsg;
    public long fileSize;
    public String imageId;
    public int hitStatus;

    @Override
    public String toString() {
        return "ImageUploadResultModel{" +
                "retCode=" + this.retCode +
                ", mImageUrl=\'" + this.imageUrl + '\'' +
                ", mImageOriginUrl=\'" + this.imageOriginUrl + '\'' +
                ", descMsg=\'" + this.descMsg + '\'' +
                ", mImageId=\'" + this.imageId + '\'' +
                ", mFileSize=" + this.fileSize + '\'' +
                ", mHitStatus=" + this.hitStatus +
                '}';
    }
}
