package com.dalveren.sz.common.ussupload.parser;

import okhttp3.Protocol;

/**
 * Outcome of one file upload handed to the upload callbacks: videoId names the stored file on
 * success, sdkCode and descMsg tell why it failed.
 */
public final class UploadResponse {
    public int sdkCode;
    public String descMsg;
    public String videoId;
    public Protocol protocol;

    @Override
    public final String toString() {
        return "{\"sdkCode\":" + sdkCode + ",\"descMsg\":\"" + descMsg + "\",\"videoId\":\"" + videoId
                + "\",\"protocol\":\"" + protocol + "\"}";
    }
}
