/*
 * Holds the numeric result codes and plain data holders of a media upload and publish flow: error
 * codes for the request, upload and finish steps, codes reported as the publish outcome, result
 * objects carrying IDs, URLs and sizes, and the callback through which progress and results reach
 * the caller. No logic runs here beyond the toString methods, which build one-line dumps of the
 * result objects.
 */
package com.dalveren.sz.endpoint.endpointservice.report;

import java.util.Arrays;

public class UploadDef {
    /**
     * Codes in the 1000 range cover the request, upload and finish steps plus local checks on
     * paths, parameters, files and cancellation, with 0 meaning success.
     */
    public static final int NO_ERROR = 0;                          //成功
    public static final int ERR_GET_STRATEGY = 1001;               //获取cos上传策略失败
    /**
     * UGC 后台接口请求失败
     */
    public static final int ERR_UGC_REQUEST_FAILED = 1001;

    /**
     * UGC 后台接口返回错误码非 0
     */
    public static final int ERR_UGC_PARSE_FAILED = 1002;

    /**
     * 上传视频文件到 vod 服务时失败
     */
    public static final int ERR_UPLOAD_VIDEO_FAILED = 1003;

    /**
     * 上传封面到 cos 服务时失败
     */
    public static final int ERR_UPLOAD_COVER_FAILED = 1004;

    /**
     * Ugc 结束请求失败
     */
    public static final int ERR_UGC_FINISH_REQUEST_FAILED = 1005;

    /**
     * Ugc 结束返回错误码非 0
     */
    public static final int ERR_UGC_FINISH_RESPONSE_FAILED = 1006;

    /**
     * 上一次发布流程正在执行
     */
    public static final int ERR_CLIENT_BUSY = 1007;

    /**
     * 视频文件不存在
     */
    public static final int ERR_FILE_NOEXIT = 1008;

    /**
     * 当前有视频还在发布中
     */
    public static final int ERR_UGC_PUBLISHING = 1009;

    /**
     * 无效的参数
     */
    public static final int ERR_UGC_INVALID_PARAM = 1010;

    /**
     * 无效的secretId
     */
    public static final int ERR_UGC_INVALID_SECRETID = 1011;

    /**
     * 无效的签名
     */
    public static final int ERR_UGC_INVALID_SIGNATURE = 1012;

    /**
     * 无效的视频路径
     */
    public static final int ERR_UGC_INVALID_VIDOPATH = 1013;

    /**
     * 无效的视频文件
     */
    public static final int ERR_UGC_INVALID_VIDEO_FILE = 1014;

    /**
     * 文件名不合法
     */
    public static final int ERR_UGC_FILE_NAME = 1015;

    /**
     * 无效的封面路径
     */
    public static final int ERR_UGC_INVALID_COVER_PATH = 1016;

    /**
     * 用户取消了上传
     */
    public static final int ERR_USER_CANCEL = 1017;




    /************** videocloud上传错误码 ***********************/
    public static final int ERR_GET_TOKEN_LIST               = 2001;   /** 向商家业务服务器申请Token列表失败 **/
    /**
     * Codes in the 2000 range belong to the video cloud upload path: token list, upload point,
     * server notification and the video upload itself.
     */
    public static final int ERR_REPORT_UPLOAD                = 2002;   /** 向内部业务服务器申请上传点失败 **/
    public static final int ERR_REQUEST_THROW                = 2003;   /** 向内部业务服务器申请上传点异常 **/
    public static final int ERR_NOTIFY_SERVER                = 2005;   /** 向后台业务服务器通知上传结果请求失败 **/
    public static final int ERR_UPLOAD_VOD                   = 2018;   /** 上传视频文件失败 **/

    /******************* 通知上传结果 ***************/
    public static final int PUBLISH_RESULT_OK                        = 0; /**成功*/
    /**
     * Publish outcome codes reuse the 1000 range, and several carry the same number as the ERR_
     * code for the same step; cover upload failure, for example, is 1004 in both groups.
     */
    public static final int PUBLISH_RESULT_PUBLISH_PREPARE_ERROR     = 1000; /**发布失败*/
    public static final int PUBLISH_RESULT_UPLOAD_REQUEST_FAILED     = 1001; /**上传失败，通知后台发布失败*/
    public static final int PUBLISH_RESULT_UPLOAD_RESPONSE_ERROR     = 1002; /**上传失败，通知后台发布失败*/
    public static final int PUBLISH_RESULT_UPLOAD_MEDIA_FAILED       = 1003; /**上传视频文件失败*/
    public static final int PUBLISH_RESULT_UPLOAD_VIDEO_FAILED       = 1003; /**上传视频文件失败*/
    public static final int PUBLISH_RESULT_UPLOAD_COVER_FAILED       = 1004; /**上传封面到 cos 服务时失败*/
    public static final int PUBLISH_RESULT_PUBLISH_REQUEST_FAILED    = 1005; /**Ugc 结束请求失败*/
    public static final int PUBLISH_RESULT_PUBLISH_RESPONSE_ERROR    = 1006; /**Ugc 结束返回错误码非 0*/
    public static final int PUBLISH_RESULT_PUBLISH_REPORTUPLOAD_ERROR= 1008; /**向后台业务服务器通知上传结果失败*/
    public static final int PUBLISH_RESULT_COVER_HASH_VERIFICATION   = 1010; /**图片Hash校验失败*/
    public static final int PUBLISH_RESULT_VIDEO_HASH_VERIFICATION   = 1009; /**视频Hash校验失败*/

    /**
     * Outcome of one video publish, handed to onPublishComplete or onPublicFailureCloud; retCode
     * and sdkCode are two separate codes, each 0 on success.
     */
    public static class PublishResult {
        public String   imgId;          /**图片ID*/
        public String   serverId;       /**imgId在服务器的serverId*/
        public int      retCode;        /**0成功*/
        public int      sdkCode;        /**0成功*/
        public String   descMsg;        /**描述信息*/
        public String   videoId;        /**videoId，视频ID*/
        public String   videoURL;       /**视频播放路径， url*/
        public String   coverURL;       /**视频封面路径, url*/
        public String   videoMd5;       /**视频的Md5*/
        /**
         * videoSize is a long, so sizes beyond the int limit of 2,147,483,647 still fit.
         */
        public long     videoSize;      /**视频文件大小*/
        public long     uploadTime;     /**上传时间*/
        public String   connectionIp;   /**服务器ip*/
        public long     finishTime;     /**finishTime, 发布结束时间*/

        @Override
        public String toString() {
            return "PublishResult{" +
                    "imgId='" + imgId + '\'' +
                    ", serverId='" + serverId + '\'' +
                    ", retCode=" + retCode +
                    ", sdkCode=" + sdkCode +
                    ", descMsg='" + descMsg + '\'' +
                    ", videoId='" + videoId + '\'' +
                    ", videoURL='" + videoURL + '\'' +
                    ", coverURL='" + coverURL + '\'' +
                    ", videoMd5='" + videoMd5 + '\'' +
                    ", videoSize=" + videoSize +
                    ", uploadTime=" + uploadTime +
                    ", connectionIp='" + connectionIp + '\'' +
                    ", finishTime=" + finishTime +
                    '}';
        }
    }

    /**
     * Result of an image upload, delivered through onImagePublishResult; toString prints
     * mImageUrls through Arrays.toString, which gives "null" when the array is unset.
     */
    public static class ImagePublishResult {
        public int retCode;         /** 0 代表成功*/
        public String[] mImageUrls;
        public String descMsg;
        public String serverId;

        @Override
        public String toString() {
            return "ImagePublishResult{" +
                    "retCode=" + retCode +
                    ", mImageUrls=" + Arrays.toString(mImageUrls) +
                    ", descMsg='" + descMsg + '\'' +
                    '}';
        }
    }

    /**
     * Receives the stages of a publish: start, pause and resume, byte progress, success,
     * cloud-side failure and image results. onPublicProgress reports uploadBytes out of
     * totalBytes, so 512 of 2048 means a quarter is done.
     */
    public interface UploadVideoCallback {
        /**发布视频成功*/
        void onPublishComplete(PublishResult result);
        /**发布视频进度*/
        void onPublicProgress(long uploadBytes, long totalBytes);
        /**请求上传参数失败*/
        void onPublicFailureCloud(PublishResult result);
        /**开始上传*/
        void onStartPublish(String message);
        /**恢复上传*/
        void onResumePublish();
        /**暂停上传*/
        void onPausePublish();
        /**上传图片结果*/
        void onImagePublishResult(ImagePublishResult result);
    }


    /**
     * Plain holder of video size, duration, frame rate and bitrates, all ints with no unit fixed
     * here.
     */
    public static class VideoInfo {
        public int videoW;
        public int videoH;
        public int duration;
        public int fps;
        public int abitrate;
        public int vbitrate;
    }
}
