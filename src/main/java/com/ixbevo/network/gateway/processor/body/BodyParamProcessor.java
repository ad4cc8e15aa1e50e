package com.ixbevo.network.gateway.processor.body;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Prepares a request's body parameters for sending.
 */
public final class BodyParamProcessor {
    private BodyParamProcessor() {
    }

    /**
     * A copy of the parameters in their order, without entries whose key is null and, unless
     * keepNulls, without entries whose value is null. Null parameters give an empty map.
     */
    public static Map<String, Object> process(Map<String, Object> params, boolean keepNulls) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (params == null) {
            return result;
        }
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getKey() != null && (keepNulls || e.getValue() != null)) {
                result.put(e.getKey(), e.getValue());
            }
        }
        return result;
    }
}
