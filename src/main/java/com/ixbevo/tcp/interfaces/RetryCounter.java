/*
 * A retry count that can be raised, read and reset to its start.
 */
package com.ixbevo.tcp.interfaces;

public interface RetryCounter {

    /**
     * 重试计数增加
     */
    void increment();

    /**
     * 获取当前重试计数
     */
    int getCount();

    /**
     * 初始化重试计数
     */
    void init();

}
