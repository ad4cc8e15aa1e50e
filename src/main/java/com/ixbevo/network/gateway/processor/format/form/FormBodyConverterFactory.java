/*
 * Gives a FormBodyConverter only to methods that permit a body, with mode equal to 2 and Map data.
 * Every other request gets null.
 */
package com.ixbevo.network.gateway.processor.format.form;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.internal.RawRequest;
import com.ixbevo.network.gateway.processor.format.BodyConverter;

import java.util.Map;

public final class FormBodyConverterFactory implements BodyConverter.ConverterFactory {

    public final Gson gson = new Gson();

    @Override
    public final BodyConverter create(@NonNull RawRequest request) {
        String url = request.url;
        int mode = request.mode;
        Object data = request.data;

        // Methods without a body never get a form converter.
        if (!SdkUtil.permitsRequestBody(request.method)) {
            return null;
        }
        // form mode
        if (mode != 2) {
            return null;
        }
        // instanceof is false for null, so null data is rejected here even though
        // FormBodyConverter could encode it as an empty form.
        if (!(data instanceof Map)) {
            return null;
        }

        return new FormBodyConverter(gson, request.responseType);
    }
}
