/*
 * Encodes Map data as an OkHttp FormBody and turns it into bytes with buildRequestBody. The
 * content type therefore comes from FormBody, which is application/x-www-form-urlencoded.
 * Responses use the inherited decoding.
 */
package com.ixbevo.network.gateway.processor.format.form;

import androidx.annotation.NonNull;

import com.ixtefen.oktcp.RequestContent;
import com.google.gson.Gson;
import com.ixbevo.network.gateway.processor.format.base.AbstractBodyConverter;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 表单提交的converter
 * requestBody-
 * data 若为null，则默认为empty
 * 只接受mode==2 && isMapType类型，否则create()时为null
 * tips: 默认实际对应的内容格式为application/x-www-form-urlencoded
 * responseBody
 * abstract默认逻辑
 */
public final class FormBodyConverter<R> extends AbstractBodyConverter {

    public FormBodyConverter(@NonNull Gson gson,
            @NonNull Class responseType) {
        super(gson, responseType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final RequestContent convertRequest(Object data)
            throws IOException {
        RequestContent content = null;
        // Unchecked cast: a non-Map argument throws ClassCastException here.
        // FormBodyConverterFactory only creates this converter for Map data.
        Map<String, Object> body = (Map<String, Object>) data;
        FormBody.Builder builder = new FormBody.Builder();
        if (body == null) {
            // Null data yields an empty form body that still carries the form content type.
            content = buildRequestBody(builder.build());
        } else {
            // Fields follow the map's iteration order. A null value is sent as the text "null"
            // because of String.valueOf.
            for (String key : body.keySet()) {
                /**
                 * 对于表单请求，请求参数的所有值都在最终转化成str传输
                 */
                builder.add(key, String.valueOf(body.get(key)));
            }
            content = buildRequestBody(builder.build());
        }
        return content;
    }
}
