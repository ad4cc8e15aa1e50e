/*
 * Decides whether a request with a body gets an ObjectConverter, based on the method, the API type
 * and the runtime class of the data. Requests it rejects get null.
 */
package com.ixbevo.network.gateway.processor.format.base;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.api.GatewayApiType;
import com.ixbevo.network.gateway.internal.RawRequest;
import com.ixbevo.network.gateway.processor.format.BodyConverter;
import com.ixbevo.network.gateway.util.JsonUtils;

import org.json.JSONArray;

public final class DefaultConverterFactory implements BodyConverter.ConverterFactory {

    public final Gson gson = new Gson();

    @Override
    public final BodyConverter create(@NonNull RawRequest request) {
        String url = request.url;
        Object data = request.data;
        GatewayApiType apiType = request.apiType;

        // For the two V2 API types, null data is refused, and only primitives, wrappers or
        // JSONArray values are accepted. Other API types accept null, primitives, wrappers and
        // JSON types. For example, V2 with Integer 5 is accepted, V2 with a JSONObject gets null,
        // and a non-V2 type with null data is accepted.
        boolean shouldEncrypt = apiType == GatewayApiType.GATEWAY_V2_API
                || apiType == GatewayApiType.GATEWAY_V2_API_WITH_CUSTOM_INTERCEPTOR_TYPE;

        if (!SdkUtil.permitsRequestBody(request.method)) return null;
        if (data == null && shouldEncrypt) {
            // only non gateway v2 api types accept an empty body here
            return null;
        }
        if (data != null && !JsonUtils.isPrimitiveOrWrapper(data.getClass())) {
            if (!shouldEncrypt && !JsonUtils.isJsonType(data.getClass())) {
                // other api types react to json types only
                return null;
            }
            if (shouldEncrypt && !JSONArray.class.isAssignableFrom(data.getClass())) {
                // gateway v2 api reacts to primitives or arrays only
                return null;
            }
        }

        // The response class comes straight from the request, so convertResponse decodes into
        // whatever responseType the caller declared.
        return new ObjectConverter(gson, request.responseType);
    }
}
