package com.dalveren.abt.base;

import java.io.IOException;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

/**
 * 定义更新结果的接口
 */
public interface RequestSender {
    /**
     * 请求回调
     */
    interface Callback2 {
        /**
         * 成功返回ABT 配置
         *
         * @param responseString
         */
        void onSuccess(@NotNull String responseString);

        /**
         * 请求错误
         */
        void onError();
    }

    /**
     * 发送请求
     */
    void sendRequest(@NotNull String url, Map<String, String> headerMap, Map<String, ? extends Object> params, @NotNull Callback2 callback) throws IOException, JSONException;

}
