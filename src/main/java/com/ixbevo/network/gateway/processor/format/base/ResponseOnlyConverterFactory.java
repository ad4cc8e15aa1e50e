package com.ixbevo.network.gateway.processor.format.base;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.internal.RawRequest;
import com.ixbevo.network.gateway.processor.format.BodyConverter;

public final class ResponseOnlyConverterFactory implements BodyConverter.ConverterFactory {

    public final Gson gson = new Gson();

    @Override
    public final BodyConverter create(@NonNull RawRequest request) {
        String url = request.url;

        // The inverse of the other factories' method check: only methods that permit no request body
        // (GET, HEAD) get this converter.
        if (SdkUtil.permitsRequestBody(request.method)) return null;
        return new ResponseOnlyConverter(gson, request.responseType);
    }
}
