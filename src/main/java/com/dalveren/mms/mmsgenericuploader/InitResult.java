/*
 * Plain result of an initialisation step: a success flag with an error code and message, all unset
 * by default.
 */
package com.dalveren.mms.mmsgenericuploader;

import androidx.annotation.NonNull;

public final class InitResult {
    public boolean success;
    public int errCode;
    public String errMsg;

    @NonNull
    @Override
    public final String toString() {
        return "InitResult{" +
            "success=" + success +
            ", errCode=" + errCode +
            ", errMsg='" + errMsg + '\'' +
            '}';
    }
}
