package com.ixbevo.network.gateway.processor.format.base;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.internal.Request2;
import com.ixbevo.network.gateway.processor.format.BodyConverter;

public final class ResponseOnlyConverterFactory implements BodyConverter.ConverterFactory {

    public final Gson gson = new Gson();

    @Override
    public final BodyConverter create(@NonNull Request2 request) {
        String url = request.url;

        // The inverse of the other factories' url check: only urls where hasRequestBody is false
        // get this converter.
        if (SdkUtil.hasRequestBody(url)) return null;
        return new ResponseOnlyConverter(gson, request.responseType);
    }
}
