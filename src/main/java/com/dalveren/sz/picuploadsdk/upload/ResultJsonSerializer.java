/*
 * Turns an ImagePublishResult into the JSON string that resolves the JavaScript promise. The
 * output holds a top-level "code" and an "imgResults" array with one object per non-null model,
 * carrying code, errMsg, imageUrl, imageId and totalFileSize. Gson is configured to keep null
 * values and to leave HTML characters unescaped.
 */
package com.dalveren.sz.picuploadsdk.upload;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public final class ResultJsonSerializer {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MIME_TYPE_JPEG = MediaType.parse("image/jpeg");

    public static String toJson(ImagePublishResult result) {
        try {
            Map<String, Object> value = new HashMap();
            value.put("code", result.retCode);
            ImageUploadResultModel[] resultModels = result.resultModels;
            List<Object> imgResults = new ArrayList<>();
            // A null model array gives an empty imgResults. Null entries are skipped, so a
            // three-element array with one null entry yields two results.
            if (resultModels != null) {
                for (int i = 0; i < resultModels.length; i++) {
                    ImageUploadResultModel model = resultModels[i];
                    if (model != null) {
                        Map<String, Object> itemValue = new HashMap();
                        itemValue.put("code", model.retCode);
                        itemValue.put("errMsg", model.descMsg);
                        itemValue.put("imageUrl", model.imageUrl);
                        itemValue.put("imageId", model.imageId);
                        itemValue.put("totalFileSize", model.fileSize);
                        imgResults.add(itemValue);
                    }
                }
            }
            // Converted to an array so Gson writes a JSON array.
            value.put("imgResults", imgResults.toArray());
            GsonBuilder gson = new GsonBuilder();
            // Keeps keys whose values are null; a model with no descMsg is written as
            // "errMsg":null instead of dropping the key.
            gson.serializeNulls();
            gson.disableHtmlEscaping();
            return gson.create().toJson(value);
        } catch (Throwable throwable) {
            throwable.toString();
            // Any failure yields an empty string instead of an exception.
            return "";
        }
    }
}
