/*
 * Face and landmark detector settings are read from a JSON policy string. The constructor first
 * fixes the model and license paths, then overrides a numeric default for each key present; absent
 * keys keep their defaults. Instances are passed to FaceDetector.initialize.
 */
package com.dalveren.iv.inhousefacedetection;

import util.text.builder.StringBuilderFactory;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人脸检测配置类，用于管理人脸检测和关键点检测的配置参数
 */
public class Config {
    private String faceDetectorModelPath = "";
    private String faceDetectorLicensePath = "";
    private String landmarkDetectorModelPath = "";
    private String landmarkDetectorLicensePath = "";
    /**
     * True when landmark files come from bundled assets, false when their paths come from the
     * policy.
     */
    private boolean isReadFromAsset;
    /**
     * The defaults below hold unless the policy has the matching key.
     */
    private int numThreads = 2;
    private float nmsBoxThreshold = 0.4f;
    private float preNmsFaceConfThreshold = 0.5f;
    private float postNmsFaceConfThreshold = 0.8f;
    private float bboxExpandFactor = 0.1f;

    /**
     * 解析RUMD模型和许可证路径
     * @param settings 配置对象
     */
    private void parseRumdModelLicensePath(JSONObject settings) throws JSONException {
        String logMsg = "Loading landmark model from bundled asset";
        // optBoolean gives false when the key is absent, so remote paths require an explicit true.
        boolean isEnabledRUMD = settings.optBoolean("enableAlcV10");
        // Falls back to the bundled landmark files unless the flag is on and both remote path keys
        // exist.
        if (!isEnabledRUMD ||
            !settings.has("ifdLandmarkRemoteModelPath") ||
                !settings.has("ifdLandmarkRemoteLicensePath")) {
            landmarkDetectorModelPath = "ifdLandmark_2_0_0.model";
            landmarkDetectorLicensePath = "ifdLandmark_2_0_0.license";
            isReadFromAsset = true;
        } else {
            // Remote paths are used as given, with no existence check here.
            landmarkDetectorModelPath = settings.getString("ifdLandmarkRemoteModelPath");
            landmarkDetectorLicensePath = settings.getString("ifdLandmarkRemoteLicensePath");
            isReadFromAsset = false;
            logMsg = "Loading landmark model from algo";
        }
        LogToFile.log(logMsg);

        // The face box files always use the bundled names, whichever landmark source was chosen.
        faceDetectorModelPath = "ifdBox_2_0_0.model";
        faceDetectorLicensePath = "ifdBox_2_0_0.license";
        LogToFile.log(StringBuilderFactory.newBuilder("FACE_DETECTOR_MODEL_PATH = ").append(faceDetectorModelPath).toString());
        LogToFile.log("FACE_DETECTOR_LICENSE_PATH = " + faceDetectorLicensePath);
        LogToFile.log("LANDMARK_DETECTOR_MODEL_PATH = " + landmarkDetectorModelPath);
        LogToFile.log("LANDMARK_DETECTOR_LICENSE_PATH = " + landmarkDetectorLicensePath);
    }

    /**
     * 构造函数，解析JSON配置字符串
     * @param afPolicy JSON格式的配置字符串
     * @throws JSONException 当JSON解析失败时抛出
     */
    public Config(String afPolicy) throws JSONException {
        // Null or empty input yields an empty object, so every field keeps its default and
        // landmarks load from assets; malformed JSON throws JSONException.
        JSONObject settings = TextUtils.isEmpty(afPolicy)
                ? new JSONObject()
                : new JSONObject(afPolicy);

        // Paths are set before thresholds, so a JSONException from a numeric key leaves no Config
        // even though the paths were already logged.
        parseRumdModelLicensePath(settings);

        if (settings.has("numThreads")) {
            // A present but non-numeric value makes getInt throw; for example, {"numThreads":4}
            // sets 4 and leaves the thresholds at 0.4, 0.5, 0.8 and 0.1.
            numThreads = settings.getInt("numThreads");
        }
        if (settings.has("nmsBoxThreshold")) {
            // The double is narrowed to float, so 0.45 becomes the nearest float value.
            nmsBoxThreshold = (float) settings.getDouble("nmsBoxThreshold");
        }
        if (settings.has("preNmsFaceConfThreshold")) {
            preNmsFaceConfThreshold = (float) settings.getDouble("preNmsFaceConfThreshold");
        }
        if (settings.has("postNmsFaceConfThreshold")) {
            postNmsFaceConfThreshold = (float) settings.getDouble("postNmsFaceConfThreshold");
        }
        if (settings.has("bboxExpandFactor")) {
            bboxExpandFactor = (float) settings.getDouble("bboxExpandFactor");
        }
    }

    public float getBboxExpandFactor() {
        return bboxExpandFactor;
    }

    public String getFaceDetectorLicensePath() {
        return faceDetectorLicensePath;
    }

    public String getFaceDetectorModelPath() {
        return faceDetectorModelPath;
    }

    public boolean getIsReadFromAsset() {
        return isReadFromAsset;
    }

    public String getLandmarkDetectorLicensePath() {
        return landmarkDetectorLicensePath;
    }

    public String getLandmarkDetectorModelPath() {
        return landmarkDetectorModelPath;
    }

    public float getNmsBoxThreshold() {
        return nmsBoxThreshold;
    }

    public int getNumThreads() {
        return numThreads;
    }

    public float getPostNmsFaceConfThreshold() {
        return postNmsFaceConfThreshold;
    }

    public float getPreNmsFaceConfThreshold() {
        return preNmsFaceConfThreshold;
    }
}
