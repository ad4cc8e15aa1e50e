package com.ixbevo.network.gateway.processor.format.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixbevo.network.gateway.internal.RawRequest;
import com.ixbevo.network.gateway.processor.format.BodyConverter;
import com.ixtefen.oktcp.RequestContent;

import java.util.Collections;

import org.junit.Test;

public class JsonBodyConverterFactoryTest {

    private static RawRequest request(String method, Object data) {
        RawRequest.RequestBuilder builder = new RawRequest.RequestBuilder();
        builder.url = "http://127.0.0.1/api";
        builder.path = "/api";
        builder.method = method;
        builder.data = data;
        builder.responseType = String.class;
        return builder.build();
    }

    @SuppressWarnings("unchecked")
    private static String body(Object data) throws Exception {
        BodyConverter converter = new JsonBodyConverterFactory().create(request("POST", data));
        RequestContent content = converter.convertRequest(data);
        assertEquals("application/json; charset=UTF-8", content.contentType);
        return new String(content.content, "UTF-8");
    }

    @Test
    public void writesDataAsJson() throws Exception {
        assertEquals("{\"a\":1}", body(Collections.singletonMap("a", 1)));
    }

    @Test
    public void nullDataIsAnEmptyObject() throws Exception {
        assertEquals("{}", body(null));
    }

    @Test
    public void noConverterForGetOrPrimitiveData() {
        assertNull(new JsonBodyConverterFactory().create(request("GET", null)));
        assertNull(new JsonBodyConverterFactory().create(request("POST", 5)));
    }
}
