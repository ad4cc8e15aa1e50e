/*
 * Models a JSON reply that Gson fills from the error, error_msg and data keys. Success comes from
 * the error code, and data carries the allowed prefixes.
 */
package com.dalveren.phonenumber;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PhoneNumberResponse {
    @SerializedName("error")
    private Integer errorCode;

    @SerializedName("error_msg")
    private String errorMessage;

    @SerializedName("data")
    private PhoneNumberData data;

    public final PhoneNumberData getData() {
        return this.data;
    }

    /**
     * Read from errorCode at each call, so it holds for the code that Gson filled in.
     */
    public final boolean getSuccess() {
        Integer code = this.errorCode;
        boolean flag = false;
        // A missing code or a code of 1 counts as success. For example, error 0 gives false and an
        // absent error gives true.
        if (code == null || code != null && code == 1) {
            flag = true;
        }

        return flag;
    }

    public static final class PhoneNumberData {
        @SerializedName("allowed_prefixes")
        @NotNull
        private List<String> allowedPrefixes;

        @NotNull
        public final List<String> getAllowedPrefixes() {
            return this.allowedPrefixes;
        }
    }
}
