/*
 * The reply to a toast call, serialized as two integers: success gives status 1 and error 0, and
 * failure gives status 0 and error 1.
 */
package com.dalveren.addon.toast.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.BaseResponse2;

public final class ToastResult extends BaseResponse2 {
    @SerializedName("status")
    private final int status;
    @SerializedName("error")
    private final int error;

    public ToastResult(int status, int error) {
        this.status = status;
        this.error = error;
    }

    public static ToastResult failure() {
        return new ToastResult(0, 1);
    }

    public static ToastResult success() {
        return new ToastResult(1, 0);
    }
}
