/*
 * Returns typed data on success, or an error code, message and detail.
 */
package com.ixbevo.merge_common.services.user;

public interface DataCallback<T> {
    void onError(int code, String message, String detail);

    void onSuccess(T data);
}
