/*
 * Aggregate result of one image upload call: an overall retCode and message, a server id, URL
 * arrays, file infos and per-image ImageUploadResultModel entries. ResultJsonSerializer reads only
 * retCode and resultModels. In toString, Arrays.toString prints null arrays as "null".
 */
package com.dalveren.sz.picuploadsdk.upload;

import java.util.ArrayList;
import java.util.Arrays;

public final class ImagePublishResult {

    public ImageUploadResultModel[] resultModels;
    public ArrayList<FileInfo> fileInfos;
    public int retCode;
    public String descMsg;
    public String serverId;
    public String[] imageUrls;
    public String[] imageOriginUrls;

    @Override
    public String toString() {
        return "ImagePublishResult{" +
                "retCode=" + this.retCode +
                ", mImageUrls=" + Arrays.toString(this.imageUrls) +
                ", mImageOriginUrls=" + Arrays.toString(this.imageOriginUrls) +
                ", descMsg=\'" + this.descMsg + '\'' +
                ", serverId=\'" + this.serverId + '\'' +
                ", mFileInfos=" + this.fileInfos +
                ", resultModels=" + Arrays.toString(this.resultModels) +
                '}';
    }
}
