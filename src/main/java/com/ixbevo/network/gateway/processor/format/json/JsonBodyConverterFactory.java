/*
 * Gives a JsonBodyConverter to methods that permit a body when the data is null or is not a
 * primitive or wrapper. For other data it resolves a Gson adapter from the data's runtime class,
 * except for JSONObject.
 */
package com.ixbevo.network.gateway.processor.format.json;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.internal.RawRequest;
import com.ixbevo.network.gateway.processor.format.BodyConverter;
import com.ixbevo.network.gateway.util.JsonUtils;

import org.json.JSONObject;

public final class JsonBodyConverterFactory implements BodyConverter.ConverterFactory {

    public final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    @Override
    public final BodyConverter create(@NonNull RawRequest request) {
        String url = request.url;
        Object data = request.data;

        if (!SdkUtil.permitsRequestBody(request.method)) {
            return null;
        }
        // Primitive and wrapper data is refused here, while null data is still accepted below.
        if (data != null && JsonUtils.isPrimitiveOrWrapper(data.getClass())) {
            return null;
        }

        final TypeAdapter adapter;
        Class<Object> dataType = data == null ? null : (Class<Object>) data.getClass();
        // JSONObject data gets no adapter because JsonBodyConverter writes it through toString.
        // For other data, such as a HashMap, the adapter is looked up from its runtime class, not
        // from any declared type.
        if (dataType != null && !JSONObject.class.isAssignableFrom(dataType)) {
            adapter = gson.getAdapter(dataType);
        } else {
            adapter = null;
        }

        return new JsonBodyConverter(gson, adapter, request.responseType);
    }
}
