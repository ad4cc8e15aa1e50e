/*
 * Serializes request data to UTF-8 JSON. A JSONObject is sent as its own toString text. Any other
 * value goes through the TypeAdapter supplied by the factory, and when there is no adapter or no
 * data, "{}" is written. Responses use the inherited decoding.
 */
package com.ixbevo.network.gateway.processor.format.json;

import com.ixtefen.oktcp.RequestContent;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.ixbevo.network.gateway.processor.format.base.AbstractBodyConverter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okio.Buffer;

import org.json.JSONObject;

/**
 * json方式的converter
 * requestBody-
 * 必然遵循json本身的解析
 * responseBody
 * abstract默认逻辑
 */
public final class JsonBodyConverter<F, R> extends AbstractBodyConverter<F, R> {

    /**
     * The charset used by the writer that feeds the buffer, so the bytes match the charset=UTF-8
     * declared in the content type.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * gson2 holds the same Gson instance passed to super, and adapter2 is the request-side
     * adapter, which may be null.
     */
    public final Gson gson2;
    public final TypeAdapter<F> adapter2;

    public JsonBodyConverter(Gson gson, TypeAdapter<F> adapter, Class<R> responseType) {
        super(gson, responseType);
        this.gson2 = gson;
        this.adapter2 = adapter;
    }

    @Override
    public final RequestContent convertRequest(F data) throws IOException {
        // A JSONObject skips Gson entirely, because its toString is already JSON text.
        if (data instanceof JSONObject) {
            return new RequestContent(data.toString().getBytes("utf-8"), "application/json; charset=UTF-8");
        }
        Buffer buffer = new Buffer();
        // Characters written through the JsonWriter pass through this writer into the buffer's
        // output stream.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        JsonWriter jsonWriter = null;
        try {
            jsonWriter = gson2.newJsonWriter(writer);
            // The factory passes no adapter for null data, so this falls back to an empty object.
            if (adapter2 != null && data != null) {
                adapter2.write(jsonWriter, data);
            } else {
                // Null data, or a missing adapter, produces the two bytes "{}" instead of an empty
                // body.
                jsonWriter.beginObject();
                jsonWriter.endObject();
            }
        } finally {
            if (jsonWriter != null) {
                // Closing the JsonWriter also closes the underlying writer and flushes its pending
                // characters into the buffer. The buffer is only read after this point.
                jsonWriter.close();
            }
        }
        byte[] bytes = buffer.readByteArray();
        return new RequestContent(bytes, "application/json; charset=UTF-8");
    }
}
