/*
 * Reports success, or failure with an integer code and message.
 */
package com.ixbevo.merge_common.services.user;

public interface ActionCallback {
    void onError(int code, String message);

    void onSuccess();
}
