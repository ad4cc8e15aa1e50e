/*
 * Response payload for a liveness check that carries the successful image list and the request id,
 * with success and fail factories. Fail leaves the list empty. The list is filled by copying the
 * caller's entries, so later changes to the caller's list do not show here. It also declares the
 * generic success/failure callback the addon passes results through.
 */
package com.dalveren.addons.ssplivenesschecksdk.proto;

import androidx.annotation.Keep;

import com.dalveren.addon.common.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

@Keep
public class LivenessCheckResponse extends BaseResponse2 {

    private final List<String> successLCImages = new ArrayList<>();

    private String requestId;

    public LivenessCheckResponse(List<String> successLCImages, String requestId) {
        // ArrayList.addAll throws a NullPointerException for a null list, so the success path
        // needs a non-null list.
        this.successLCImages.addAll(successLCImages);
        this.requestId = requestId;
    }

    public LivenessCheckResponse(String requestId) {
        this.requestId = requestId;
    }


    public static LivenessCheckResponse success(List<String> successLCImages, String requestId) {
        return new LivenessCheckResponse(successLCImages, requestId);
    }

    public static LivenessCheckResponse fail(String requestId) {
        return new LivenessCheckResponse(requestId);
    }

    @Keep
    public interface Callback<T> {

        void onSuccess(T response, String requestId);

        void onFailed(int code, String message, String requestId);
    }
    /**
     * Returns the internal list itself rather than a copy.
     */
    public List<String> getSuccessLCImages() {
        return successLCImages;
    }

    @Override
    public String toString() {
        return this.toJson();
    }
}
