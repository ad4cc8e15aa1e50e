/*
 * Converts request data to text with String.valueOf and labels it as JSON or plain text. Response
 * decoding is inherited unchanged from AbstractBodyConverter.
 */
package com.ixbevo.network.gateway.processor.format.base;

import androidx.annotation.NonNull;

import com.ixtefen.oktcp.RequestContent;
import com.google.gson.Gson;
import com.ixbevo.network.gateway.util.JsonUtils;

import java.io.IOException;

/**
 * 默认情况的转化器
 * 默认逻辑：
 * 请求参数先转化成string、再基于类型标记为json/plain/text的contentType
 * 请求数据：直接输出Object.toString
 * 响应数据：交由abstract处理
 */

public final class ObjectConverter<F, R> extends AbstractBodyConverter<F, R> {

    public ObjectConverter(@NonNull Gson gson,
            @NonNull Class<R> responseType) {
        super(gson, responseType);
    }


    @Override
    public final RequestContent convertRequest(F data) throws IOException {
        // Null data becomes an empty body rather than the string "null".
        String requestBodyString = data == null ? "" : String.valueOf(data);
        // The JSON content type is chosen only when JsonUtils.isJsonType accepts the runtime
        // class. Null data, or any other class, is sent as text/plain, and both use UTF-8 bytes.
        String contentType = data != null && JsonUtils.isJsonType(data.getClass()) ?
                "application/json; charset=UTF-8" : "text/plain; charset=UTF-8";
        return new RequestContent(requestBodyString.getBytes("utf-8"), contentType);
    }
}
