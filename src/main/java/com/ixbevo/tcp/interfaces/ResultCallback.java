package com.ixbevo.tcp.interfaces;

import org.jetbrains.annotations.NotNull;

/**
 * Exactly one of the two methods is expected per operation. The failure message must not be null.
 */
public interface ResultCallback {

    /**
     * 成功时回调
     */
    void onSuccess();

    /**
     * 失败时回调
     *
     * @param errorCode    错误码
     * @param errorMessage 错误描述
     */
    void onFailure(int errorCode, @NotNull String errorMessage);
}
