/*
 * Exposes image upload to React Native JavaScript: upload parses a JSON parameter string, builds
 * an UploaderUserInfo from app and device data, initialises a fresh GenericUploaderImpl2 held by a
 * per-call UploadResultMapper, and then uploads the listed paths as images. The outcome reaches
 * JavaScript only by resolving the promise with a JSON string, produced by UploadJsCallback
 * through ResultJsonSerializer. An init failure takes the same route after the mapper converts it.
 * Progress is pushed separately as device events, with a time throttle on the V2 event, and
 * getConstants exports named error codes to JavaScript.
 */
package com.dalveren.sz.picuploadsdk.rn;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.renvemex.network.app.support.RequestConfig;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.dalveren.mms.mmsgenericuploader.FileInfo;
import com.dalveren.mms.mmsgenericuploader.FileInfos;
import com.dalveren.mms.mmsgenericuploader.InitResult;
import com.dalveren.mms.mmsgenericuploader.MimeType;
import com.dalveren.mms.mmsgenericuploader.UploadResult;
import com.dalveren.mms.mmsgenericuploader.UploaderUserInfo;
import com.dalveren.mms.mmsgenericuploader.uploader.GenericUploaderImpl2;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.shopeexlog.config.XLog;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.picuploadsdk.ImageUploadListener;
import com.dalveren.sz.picuploadsdk.UploadResultMapper;
import com.dalveren.sz.picuploadsdk.upload.ImagePublishResult;
import com.dalveren.sz.picuploadsdk.upload.ResultJsonSerializer;
import com.dalveren.sz.picuploadsdk.utils.MmsLogger;
import com.dalveren.szconfigurationcenter.network.CommonUtilsApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MMCUploadSDKModule extends ReactContextBaseJavaModule {
    private static final String TAG = "MMCUploadSDKModule";
    private static final String KEY_TOTAL_SIZE_IN_BYTES = "totalSizeInBytes";
    private static final String KEY_UPLOADED_BYTES = "uploadedBytes";
    private static final String KEY_UPLOAD_ID = "uploadId";
    private static final String KEY_CURRENT_IMAGE_SIZE_IN_BYTES = "currentImageSizeInBytes";
    private static final String KEY_CURRENT_IMAGE_UPLOADED_BYTES = "currentImageUploadedBytes";
    private static final String KEY_CURRENT_IMAGE_PATH = "currentImagePath";
    /**
     * Minimum gap in milliseconds between two V2 progress events. For example, with the last emit
     * at 1000, an event at 1020 (gap 20) is dropped unless it is the completion event, while one
     * at 1040 (gap 40) is sent.
     */
    private static final int TIME_THROTTLER_LIMIT = 32;

    public MMCUploadSDKModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        // React Native looks the module up by this name, so changing TAG also changes the module
        // name seen from JavaScript.
        return TAG;
    }

    // region JS Bridge methods

    @ReactMethod
    public void upload(String params, final Promise promise) {
        // Stays null when imgsPath is absent or empty, or when parsing throws.
        String[] strPaths;
        // These defaults survive a parse failure, so init below still runs with biz -1 and empty
        // uploadId and token.
        int biz = -1;
        String uploadId = "";
        String userToken = "";
        try {
            final JSONObject jsonObject = new JSONObject(params);
            // the user token is kept out of the log
            JSONObject loggedParams = new JSONObject(params);
            // Removed from the logging copy only; jsonObject still holds the token, which is read
            // below.
            loggedParams.remove("userToken");
            XLog.info(TAG, "upload, params = " + loggedParams);

            biz = jsonObject.optInt("biz", -1);
            uploadId = jsonObject.optString("uploadId", "");
            final JSONArray imgsPath = jsonObject.optJSONArray("imgsPath");
            userToken = jsonObject.optString("userToken", "");
            if (imgsPath != null && imgsPath.length() > 0) {
                strPaths = new String[imgsPath.length()];
                for (int i = 0; i < imgsPath.length(); i++) {
                    strPaths[i] = imgsPath.optString(i);
                }
            } else {
                strPaths = null;
            }

            //参数校验
            if (strPaths == null || strPaths.length < 1) {
                if (promise != null) {
                    JSONObject errorObj = new JSONObject();
                    errorObj.put("code", 2007);
                    promise.resolve(errorObj.toString());
                    return;
                }
            }
        } catch (Exception throwable) {
            // A parse failure is only logged: strPaths is reset to null and execution continues
            // into uploader init with whatever fields were read before the exception.
            XLog.error(TAG, "upload, e:\n" + Log.getStackTraceString(throwable));
            strPaths = null;
        }

        Context context = getReactApplicationContext();
        // A new mapper per call holds this context and biz, and below it also carries the
        // uploader, so concurrent uploads do not share uploader state.
        final UploadResultMapper uploadResultMapper = new UploadResultMapper(context, biz);

        final Map<String, Object> params2 = new HashMap<>();
        final AtomicLong imageProgressLastEmitTime = new AtomicLong(System.currentTimeMillis());
        // Seeds the map shared with the callback, so progress events built from it carry this
        // call's uploadId.
        params2.put(KEY_UPLOAD_ID, uploadId);
        UploadResultMapper.UploadCallback callback = new UploadJsCallback(this, params2, promise, uploadResultMapper);

        // Must be assigned before the reads below, which take both the uploader and the context
        // back from the mapper.
        uploadResultMapper.uploader = new GenericUploaderImpl2();

        RequestConfig requestConfig = new RequestConfig(4);
        GenericUploaderImpl2 genericUploader = uploadResultMapper.uploader;
        Context context1 = uploadResultMapper.context;
        UploaderUserInfo userInfo = new UploaderUserInfo();
        userInfo.biz = biz;
        userInfo.uid = CommonUtilsApi.getUid();
        // App info is fetched and null-checked separately for each field; when it is unavailable,
        // each field falls back to an empty string.
        AppInfo appInfoJava = CommonUtilsApi.getAppInfo();
        userInfo.appVersion = appInfoJava != null ? appInfoJava.versionName : "";
        AppInfo appInfoJava2 = CommonUtilsApi.getAppInfo();
        userInfo.deviceId = appInfoJava2 != null ? appInfoJava2.deviceId : "";
        AppInfo appInfoJava3 = CommonUtilsApi.getAppInfo();
        userInfo.deviceModel = appInfoJava3 != null ? appInfoJava3.model : "";
        AppInfo appInfoJava4 = CommonUtilsApi.getAppInfo();
        userInfo.osVersion = appInfoJava4 != null ? appInfoJava4.osVersion : "";
        userInfo.supportSdk = "0,1";
        // A non-empty token from Env.userInfo wins; otherwise the token sent from JavaScript is
        // used, which may be empty.
        if (!TextUtils.isEmpty(Env.userInfo.token)) {
            userInfo.userToken = Env.userInfo.token;
        } else {
            userInfo.userToken = userToken;
        }

        InitResult initResult = genericUploader.init(context1, userInfo, requestConfig);
        
        MmsLogger.debug("SZUploadImage", "image init result:" + initResult);
        // Files are uploaded only after a successful init. On failure nothing is uploaded: the
        // init error code and message are wrapped in an UploadResult and mapped like an upload
        // outcome, so JavaScript receives the same result shape either way.
        if (initResult.success) {
            GenericUploaderImpl2 imageUploader = uploadResultMapper.uploader;
            FileInfos fileInfos = new FileInfos();
            fileInfos.mimeType = MimeType.IMAGE;
            // strPaths can only be null here after a parse exception, and in that case the upload
            // is started with zero files.
            if (strPaths != null) {
                fileInfos.fileCount = strPaths.length;
                ArrayList<FileInfo> fileInfoList = new ArrayList<>();
                for (String path : strPaths) {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.filePath = path;
                    fileInfo.mimeType = MimeType.IMAGE;
                    fileInfoList.add(fileInfo);
                }
                fileInfos.fileInfos = fileInfoList;
            } else {
                fileInfos.fileCount = 0;
                fileInfos.fileInfos = null;
            }
            imageUploader.upload(fileInfos, new ImageUploadListener(uploadResultMapper, callback, strPaths, biz));
        } else {
            UploadResult uploadResult = new UploadResult();
            uploadResult.retCode = initResult.errCode;
            uploadResult.errMsg = initResult.errMsg;
            uploadResult.mimeType = com.dalveren.mms.mmsgenericuploader.MimeType.IMAGE;
            ImagePublishResult imagePublishResult = uploadResultMapper.toUploadResult(uploadResult);
            MmsLogger.debug("SZUploadImage", "initFailed, imagePublishResult:" + imagePublishResult);
            callback.onPublishComplete(imagePublishResult);
        }
    }

    // endregion

    // region JS Event Emitter methods
    private boolean checkSZUploadSDKImageProgressV2Params(Map<String, Object> params) {
        // Returns true only when all six progress keys are present. The values are not inspected,
        // so a key mapped to null still passes.
        if (params == null) {
            return false;
        }
        if (!params.containsKey(KEY_UPLOAD_ID)) {
            return false;
        }
        if (!params.containsKey(KEY_UPLOADED_BYTES)) {
            return false;
        }
        if (!params.containsKey(KEY_TOTAL_SIZE_IN_BYTES)) {
            return false;
        }
        if (!params.containsKey(KEY_CURRENT_IMAGE_PATH)) {
            return false;
        }
        if (!params.containsKey(KEY_CURRENT_IMAGE_UPLOADED_BYTES)) {
            return false;
        }
        if (!params.containsKey(KEY_CURRENT_IMAGE_SIZE_IN_BYTES)) {
            return false;
        }
        return true;
    }

    /**
     * Emits only after the key check, a live context and emitter, and the throttle all pass.
     * Passing lastEmit as null turns throttling off; the completion event bypasses the throttle
     * but still updates lastEmit.
     */
    public void emitSZUploadSDKImageProgressV2Event(Map<String, Object> params, AtomicLong lastEmit, boolean isCompleted) {
        if (!checkSZUploadSDKImageProgressV2Params(params)) {
            XLog.info(TAG, "checkSZUploadSDKImageProgressV2Params, but check failed.");
            return;
        }
        ReactContext context = getReactApplicationContext();
        if (context == null) {
            XLog.info(TAG, "emitSZUploadSDKImageProgressV2Event, but context null.");
            return;
        }

        DeviceEventManagerModule.RCTDeviceEventEmitter emitter = context
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        if (emitter == null) {
            XLog.info(TAG, "emitSZUploadSDKImageProgressV2Event, but emitter null.");
            return;
        }

        // filter event
        if (lastEmit != null) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastEmit.get() < TIME_THROTTLER_LIMIT && !isCompleted) {
                XLog.info(TAG, "emitSZUploadSDKImageProgressV2Event, but filtered.");
                return;
            }

            // The timestamp moves only when an event is actually sent, so dropped events do not
            // extend the throttle window.
            lastEmit.set(curTime);
        }

        XLog.info(TAG, "emitSZUploadSDKImageProgressV2Event success.");
        // Arguments.makeNativeMap converts the Java map into a bridge map for the JavaScript
        // listener.
        emitter.emit("SZUploadSDKImageProgressV2", Arguments.makeNativeMap(params));
    }

    /**
     * Sends the older progress event, whose payload is just the upload id, with no throttling or
     * key check.
     */
    public void sendJSEvent(int uploadId) {
        ReactContext context = getReactApplicationContext();

        if (context != null) {
            DeviceEventManagerModule.RCTDeviceEventEmitter emitter = context
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
            emitter.emit("SZUploadSDKImageProgress", uploadId);
        }
    }

    // endregion

    @Override
    public Map<String, Object> getConstants() {
        // React Native exports these to the JavaScript module as constants, so scripts can compare
        // result codes by name.
        final Map<String, Object> constants = new HashMap<>();
        constants.put("ERR_UGC_INVALID_SIGNATURE", 1012);
        constants.put("ERR_UGC_INVALID_VIDOPATH", 1013);
        constants.put("ERR_DUPLICATE_IMAGE_PATH", 1018);
        constants.put("ERR_UPLOAD_IMAGE_FAILED", 4001);
        constants.put("ERR_IMAGE_NOT_EXITS", 4002);
        constants.put("ERR_IMAGE_USER_CANCEL", 4003);
        constants.put("ERR_GET_PROLOAD_ID", 4004);
        return constants;
    }

    /**
     * Settles the upload's promise with the JSON result, and carries the progress params that
     * ImageUploadListener fills and emits through the module.
     */
    public static final class UploadJsCallback implements UploadResultMapper.UploadCallback {
        /**
         * Holds the module, the progress map and the promise passed to the constructor, in that
         * order.
         */
        public final MMCUploadSDKModule this$0;
        public final Map<String, Object> val$a;
        public final Promise val$b;
        public final UploadResultMapper uploadResultMapper;

        public UploadJsCallback(MMCUploadSDKModule module, Map<String, Object> params, Promise promise, UploadResultMapper uploadResultMapper) {
            this.this$0 = module;
            this.val$a = params;
            this.val$b = promise;
            this.uploadResultMapper = uploadResultMapper;
        }

        @Override
        public void onPublishComplete(ImagePublishResult result) {
            Promise promise = val$b;
            // Throws NullPointerException when the mapper has no session store, before the promise
            // is settled.
            Objects.requireNonNull(uploadResultMapper.uploadSessionStore);
            if (promise != null) {
                // toJson returns an empty string when serialization fails, so the promise may
                // resolve with "".
                String resultStr = ResultJsonSerializer.toJson(result);
                SdkUtil.logVerboseFormatted(TAG, " onPublishFailure resultStr " + resultStr);
                try {
                    // If resolve throws, the error is logged rather than propagated to the code
                    // that delivered the result.
                    promise.resolve(resultStr);
                } catch (Throwable throwable) {
                    XLog.error(TAG, "onPublishFailure, throwable:\n" + Log.getStackTraceString(throwable));
                }
            }
        }
    }
}
