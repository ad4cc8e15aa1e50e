package com.ixbevo.network.exception;

/**
 * 异常处理接口
 */
public interface ErrorHandler {
    /**
     * 异常处理
     */
    void handle();
}
