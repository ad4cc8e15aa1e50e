/*
 * Converter for requests that carry no body. It reuses the inherited response decoding, and
 * convertRequest ignores its data and always returns null.
 */
package com.ixbevo.network.gateway.processor.format.base;

import androidx.annotation.NonNull;

import com.ixtefen.oktcp.RequestContent;
import com.google.gson.Gson;

import java.io.IOException;

/**
 * 只转化响应数据，不产生请求体
 */
public final class ResponseOnlyConverter<R> extends AbstractBodyConverter<Object, R> {

    public ResponseOnlyConverter(
            @NonNull Gson gson,
            @NonNull Class<R> responseType) {
        super(gson, responseType);
    }

    @Override
    public final RequestContent convertRequest(Object data)
            throws IOException {
        return null;
    }


}
