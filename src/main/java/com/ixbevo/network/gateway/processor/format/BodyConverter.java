package com.ixbevo.network.gateway.processor.format;

import androidx.annotation.NonNull;

import com.airbnb.lottie.model.animatable.GatewayResponseBody;
import com.ixtefen.oktcp.RequestContent;
import com.ixbevo.network.gateway.internal.RawRequest;

import java.io.IOException;

/**
 * 请求体的转化/反序列化器
 * F-request data type
 * R-response Data Type
 */
public interface BodyConverter<F, R> {

    /**
     * 请求数据转化
     *
     * @param data 原始数据
     * @return 最终传输的数据
     */
    RequestContent convertRequest(F data) throws IOException;

    /**
     * 响应数据转化
     */
    R convertResponse(@NonNull GatewayResponseBody responseBody) throws IOException;

    interface ConverterFactory {
        /**
         * Return null to decline the request; every factory here declines whenever its conditions
         * on url, mode or data fail.
         */
        BodyConverter create(@NonNull RawRequest request);
    }

}
