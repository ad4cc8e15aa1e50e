package com.ixbevo.network.gateway.internal;

import com.dalveren.sdk.util.SdkUtil;
import com.ixbevo.network.gateway.api.GatewayApi;
import com.ixbevo.network.gateway.api.GatewayApiType;
import com.ixbevo.network.gateway.api.GatewayEnvironment;
import com.ixbevo.network.gateway.api.RequestExecutor;
import com.ixbevo.network.gateway.engine.HttpEngine;
import com.ixbevo.network.gateway.interceptor.GatewayInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.MetaParamInterceptor;
import com.ixbevo.network.gateway.interceptor.impl.SendRequestInterceptor;
import com.ixbevo.network.gateway.manager.RequestManager;
import com.ixbevo.network.gateway.processor.format.BodyConverter;
import com.ixbevo.network.gateway.processor.format.base.DefaultConverterFactory;
import com.ixbevo.network.gateway.processor.format.base.ResponseOnlyConverterFactory;
import com.ixbevo.network.gateway.processor.format.form.FormBodyConverterFactory;
import com.ixbevo.network.gateway.processor.format.json.JsonBodyConverterFactory;
import com.ixbevo.network.gateway.processor.request.GatewayHttpCall;
import com.ixbevo.network.gateway.util.GatewayLogger;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * One request of a gateway client. The engine's request executors run first, in order, each able
 * to change the request or answer it; the last step encodes the body with the first converter
 * that accepts the request, sends it through the gateway interceptors over the engine's client
 * and decodes the answer with the same converter.
 */
public final class RequestTask<T> implements GatewayCall<T> {
    private static final String TAG = "RequestTask";

    /** Code of a response that never came back (transport or encoding failure). */
    public static final int CODE_REQUEST_FAILED = -1;

    /** Tried in this order; the first that does not decline encodes the request. */
    public static final List<BodyConverter.ConverterFactory> CONVERTER_FACTORIES = Arrays.asList(
            new ResponseOnlyConverterFactory(),
            new FormBodyConverterFactory(),
            new DefaultConverterFactory(),
            new JsonBodyConverterFactory());

    public final HttpEngine engine;
    public final OkHttpClient client;
    public final GatewayEnvironment environment;
    public final RequestManager requestManager;
    public final com.ixbevo.network.gateway.api.GatewayRequest<T> request;
    public final GatewayHttpCall call;

    public RequestTask(HttpEngine engine, OkHttpClient client, GatewayEnvironment environment,
            RequestManager requestManager, com.ixbevo.network.gateway.api.GatewayRequest<T> request) {
        this.engine = engine;
        this.client = client;
        this.environment = environment;
        this.requestManager = requestManager;
        this.request = request;
        this.call = new GatewayHttpCall(client);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final com.ixbevo.network.gateway.api.GatewayResponse<T> execute() {
        try {
            List<RequestExecutor> executors = new ArrayList<>(engine.interceptors);
            executors.add(arg -> send(arg.request()));
            return (com.ixbevo.network.gateway.api.GatewayResponse<T>)
                    new RealRequestArg(executors, 0, request).proceed(request);
        } catch (Exception e) {
            GatewayLogger.error(TAG, "request " + describe(request) + " failed: " + e);
            com.ixbevo.network.gateway.api.GatewayResponse<T> failed = new com.ixbevo.network.gateway.api.GatewayResponse<>();
            failed.code = CODE_REQUEST_FAILED;
            failed.message = String.valueOf(e.getMessage());
            return failed;
        } finally {
            engine.removeTag(request);
        }
    }

    /**
     * Stops the request: a call already on the wire is cancelled, so execute answers with a
     * failure.
     */
    public final void cancel() {
        synchronized (call) {
            if (call.call != null) {
                call.call.cancel();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final com.ixbevo.network.gateway.api.GatewayResponse<Object> send(
            com.ixbevo.network.gateway.api.GatewayRequest<?> apiRequest) throws IOException {
        RawRequest.RequestBuilder builder = new RawRequest.RequestBuilder();
        builder.url = apiRequest.url;
        builder.path = apiRequest.path;
        builder.method = apiRequest.method;
        builder.queryParams = apiRequest.queryParams;
        if (apiRequest.headers != null) {
            builder.headers.putAll(apiRequest.headers);
        }
        // Form parameters make a form request (mode 2); otherwise the body object is sent.
        if (apiRequest.formParams != null) {
            builder.data = apiRequest.formParams;
            builder.mode = 2;
        } else {
            builder.data = apiRequest.body;
        }
        builder.responseType = apiRequest.responseType;
        builder.apiType = apiRequest.interceptMode;
        builder.bodyParams = new LinkedHashMap<>();
        RawRequest raw = builder.build();

        BodyConverter converter = null;
        for (BodyConverter.ConverterFactory factory : CONVERTER_FACTORIES) {
            converter = factory.create(raw);
            if (converter != null) {
                break;
            }
        }
        if (converter != null && SdkUtil.permitsRequestBody(raw.method)) {
            raw.body = converter.convertRequest(raw.data);
        }

        List<GatewayInterceptor> interceptors = new ArrayList<>();
        if (engine.requestInterceptor != null) {
            interceptors.add(engine.requestInterceptor);
        }
        if (raw.apiType == GatewayApiType.GATEWAY_V2_API
                || raw.apiType == GatewayApiType.GATEWAY_V2_API_WITH_CUSTOM_INTERCEPTOR_TYPE) {
            interceptors.add(new MetaParamInterceptor());
        }
        if (engine.logInterceptor != null) {
            interceptors.add(engine.logInterceptor);
        }
        interceptors.add(new SendRequestInterceptor(call));
        RawResponse rawResponse = new RealInterceptorChain(interceptors, 0, raw).proceed(raw);

        com.ixbevo.network.gateway.api.GatewayResponse<Object> response = new com.ixbevo.network.gateway.api.GatewayResponse<>();
        response.httpStatus = rawResponse.statusCode;
        for (Map.Entry<String, String> e : rawResponse.headers.entrySet()) {
            response.headerMap.put(e.getKey(), e.getValue());
        }
        // The server's clock comes with every response in its Date header.
        String date = rawResponse.header("Date");
        if (date != null) {
            try {
                response.serverTimestamp = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(date).getTime();
                GatewayApi.getManager().updateServerTime(response.serverTimestamp);
            } catch (ParseException ignored) {
            }
        }
        if (!rawResponse.isSuccessful()) {
            response.code = rawResponse.statusCode;
            response.message = rawResponse.message == null ? "" : rawResponse.message;
            return response;
        }
        // The gateway's own result code (a missing or malformed one counts as success) and its message.
        String respCode = rawResponse.header("X-Resp-Code");
        if (respCode != null) {
            try {
                response.code = Integer.parseInt(respCode.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        String respMsg = rawResponse.header("X-Resp-Msg");
        if (respMsg != null) {
            response.message = respMsg;
        }
        if (converter != null && rawResponse.body != null) {
            response.data = converter.convertResponse(rawResponse.body);
        }
        return response;
    }

    private static String describe(com.ixbevo.network.gateway.api.GatewayRequest<?> request) {
        return request.url != null ? request.url : request.path;
    }
}
