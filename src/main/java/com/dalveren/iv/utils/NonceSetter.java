package com.dalveren.iv.utils;

/**
 * Caller's side of a data tracker upload: asked to set its nonce before an upload that needs one,
 * then told the upload's outcome.
 */
public interface NonceSetter {
    void setNonce();

    void onComplete(Object response);

    void onFailure(Exception e);
}
