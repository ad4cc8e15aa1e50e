/*
 * Converts the generic uploader's batch UploadResult into the ImagePublishResult handed to JS
 * callers, and holds the Context that ImageUploadListener reads for reporting. Per-file data is
 * copied into parallel arrays in upload order, so index n of imageUrls, imageOriginUrls, fileInfos
 * and resultModels all describe the same file.
 */
package com.dalveren.sz.picuploadsdk;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.mms.mmsgenericuploader.FileUploadResult;
import com.dalveren.mms.mmsgenericuploader.FingerprintHit;
import com.dalveren.mms.mmsgenericuploader.UploadResult;
import com.dalveren.mms.mmsgenericuploader.uploader.GenericUploaderImpl2;
import com.dalveren.sz.picuploadsdk.upload.FileInfo;
import com.dalveren.sz.picuploadsdk.upload.ImagePublishResult;
import com.dalveren.sz.picuploadsdk.upload.ImageUploadResultModel;
import com.dalveren.sz.picuploadsdk.upload.UploadUtils;

import java.util.ArrayList;

public final class UploadResultMapper {


    public Context context;

    public final UploadUtils uploadSessionStore;

    public GenericUploaderImpl2 uploader;

    public UploadResultMapper(Context context, int bizType) {
        this.context = context;

        this.uploadSessionStore = new UploadUtils();
    }

    public final ImagePublishResult toUploadResult(UploadResult uploadResult) {
        ImagePublishResult result = new ImagePublishResult();

        result.retCode = uploadResult.retCode;
        result.descMsg = uploadResult.errMsg;

        ArrayList<String> filePlayUrlList = new ArrayList();

        ArrayList<String> filePathList = new ArrayList();

        ArrayList<FileInfo> fileInfos = new ArrayList();

        ArrayList<ImageUploadResultModel> imageUploadResultModels = new ArrayList();

        // A null uploadResults list yields empty arrays and an empty list, with only retCode and
        // descMsg copied.
        if (uploadResult.uploadResults != null) {
            for (FileUploadResult fileUploadResult : (ArrayList<FileUploadResult>) uploadResult.uploadResults) {

                filePlayUrlList.add(fileUploadResult.filePlayUrl);

                filePathList.add(fileUploadResult.filePath);

                FileInfo fileInfo = new FileInfo();
                fileInfo.fileId = fileUploadResult.fileId;

                // Keeps the text after the last '/'; e.g. /a/b/c.jpg gives c.jpg, and a path
                // without '/' is used whole. Because split drops trailing empty parts, a/b/ gives
                // b.
                String[] paths = fileUploadResult.filePath.split("/");
                if (paths.length <= 1) {
                    fileInfo.fileName = fileUploadResult.filePath;
                } else {
                    fileInfo.fileName = paths[paths.length - 1];
                }

                fileInfos.add(fileInfo);

                ImageUploadResultModel imageUploadResultModel = new ImageUploadResultModel();
                // Maps fingerprint hits to 0, 1 and 2; any other hitStatus leaves the model's
                // field unset here.
                if(fileUploadResult.hitStatus == FingerprintHit.NO_HIT) {
                    imageUploadResultModel.hitStatus = 0;
                } else if(fileUploadResult.hitStatus == FingerprintHit.NORMAL_FINGERPRINT_HIT) {
                    imageUploadResultModel.hitStatus = 1;
                } else if(fileUploadResult.hitStatus == FingerprintHit.BLACK_FINGERPRINT_HIT) {
                    imageUploadResultModel.hitStatus = 2;
                }

                imageUploadResultModel.imageUrl = fileUploadResult.filePlayUrl;
                imageUploadResultModel.imageOriginUrl = fileUploadResult.filePath;
                imageUploadResultModel.descMsg = fileUploadResult.errMsg;
                imageUploadResultModel.imageId = fileUploadResult.fileId;
                imageUploadResultModel.fileSize = fileUploadResult.fileSize;
                imageUploadResultModel.retCode = fileUploadResult.sdkCode;
                imageUploadResultModels.add(imageUploadResultModel);

                // Keeps the first non-empty serviceId in file order; an empty or null one can be
                // replaced by a later file's.
                if(TextUtils.isEmpty(result.serverId)) {
                    result.serverId = fileUploadResult.serviceId;
                }
            }
        }

        result.imageUrls = filePlayUrlList.toArray(new String[filePlayUrlList.size()]);

        result.imageOriginUrls = filePathList.toArray(new String[filePathList.size()]);

        result.fileInfos = fileInfos;

        result.resultModels = imageUploadResultModels.toArray(new ImageUploadResultModel[imageUploadResultModels.size()]);

        return result;
    }

    /**
     * ImageUploadListener calls this only for results whose retCode is not 0.
     */
    public interface UploadCallback {
        void onPublishComplete(ImagePublishResult result);
    }

}
