/*
 * Base class for converters: it keeps the Gson instance and the target response class, and turns a
 * response body into that class. Primitive and wrapper types are parsed from the raw text, and on
 * a parse failure they fall back to a default value. JSONObject and JSONArray fall back to empty
 * instances. Any other class is read by a Gson TypeAdapter that is resolved once, in the
 * constructor. Subclasses supply convertRequest and can use buildRequestBody to turn an OkHttp
 * RequestBody into bytes plus a content-type string.
 */
package com.ixbevo.network.gateway.processor.format.base;

import androidx.annotation.NonNull;
import androidx.core.view.v0;

import com.airbnb.lottie.model.animatable.GatewayResponseBody;
import com.ixtefen.oktcp.RequestContent;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonIOException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.ixbevo.network.gateway.processor.format.BodyConverter;
import com.ixbevo.network.gateway.util.GatewayLogger;
import com.ixbevo.network.gateway.util.JsonUtils;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractBodyConverter<F, R> implements BodyConverter<F, R> {

    private static final String TAG = "CommonResponseProcessor";

    public final Class<R> responseClass;
    public final Gson gson;
    public final TypeAdapter<R> adapter;

    @SuppressWarnings("unchecked")
    public AbstractBodyConverter(@NonNull Gson gson,
            @NonNull Class<R> responseClass) {
        this.gson = gson;
        this.responseClass = responseClass;
        // The adapter stays null for primitive, wrapper and org.json classes because
        // convertResponse handles those in dedicated branches. So the adapter is only consulted in
        // the final object branch, where it is always non-null.
        adapter = JsonUtils.isPrimitiveOrWrapper(responseClass)
                || responseClass == JSONObject.class
                || responseClass == JSONArray.class
                ? null
                : (TypeAdapter<R>) gson.getAdapter(TypeToken.get(responseClass));
    }

    @Override
    @SuppressWarnings("unchecked")
    public final R convertResponse(@NonNull GatewayResponseBody responseBody)
            throws IOException {
        // responseString may be null, and every branch below decides its own result for null.
        String responseString = responseBody.a();
        if (JsonUtils.isPrimitiveOrWrapper(responseClass)) {
            if (responseClass == String.class) {
                return (R) (responseString == null ? "" : responseString);
            } else if (responseClass == Integer.class || responseClass == int.class) {
                // Parse failures are logged and swallowed, so the caller cannot tell bad input
                // from a real zero. For example, "42" gives 42, while "12a" or null gives 0.
                int result = 0;
                try {
                    result = responseString != null ? Integer.parseInt(responseString) : 0;
                } catch (Exception e) {
                    GatewayLogger.exception(TAG, e);
                }
                return (R) Integer.valueOf(result);
            } else if (responseClass == Float.class || responseClass == float.class) {
                float result = 0;
                try {
                    result = responseString != null ? Float.parseFloat(responseString) : 0;
                } catch (Exception e) {
                    GatewayLogger.exception(TAG, e);
                }
                return (R) (Float.valueOf(result));
            } else if (responseClass == Boolean.class || responseClass == boolean.class) {
                boolean result = false;
                // Boolean.parseBoolean never throws and is true only for "true" in any letter
                // case. So "1", "yes" or null all give false.
                result = responseString != null && Boolean.parseBoolean(responseString);
                return (R) (Boolean.valueOf(result));
            } else if (responseClass == Double.class || responseClass == double.class) {
                double result = 0;
                try {
                    result = responseString != null ? Double.parseDouble(responseString) : 0;
                } catch (Exception e) {
                    GatewayLogger.exception(TAG, e);
                }
                return (R) (Double.valueOf(result));
            } else if (responseClass == Long.class || responseClass == long.class) {
                long result = 0;
                try {
                    result = responseString != null ? Long.parseLong(responseString) : 0;
                } catch (Exception e) {
                    GatewayLogger.exception(TAG, e);
                }
                return (R) (Long.valueOf(result));
            } else if (responseClass == Character.class || responseClass == char.class) {
                if (responseString == null) {
                    responseString = "";
                }
                // Exactly one character is required. Null becomes "", which has length 0, so it
                // throws just like "ab" (length 2); this is the only primitive branch that fails
                // instead of defaulting.
                if (responseString.length() != 1) {
                    throw new IOException(
                            "Expected body of length 1 for Character conversion but was " + responseString
                                    .length());
                }
                return (R) (Character.valueOf(responseString.charAt(0)));
            } else if (responseClass == Byte.class || responseClass == byte.class) {
                // The value must fit in -128..127. For example, "200" throws
                // NumberFormatException, which is logged, and 0 is returned.
                byte result = 0;
                try {
                    result = responseString != null ? Byte.parseByte(responseString) : 0;
                } catch (Exception e) {
                    GatewayLogger.exception(TAG, e);
                }
                return (R) (Byte.valueOf(result));
            } else if (responseClass == Short.class || responseClass == short.class) {
                short result = 0;
                try {
                    result = responseString != null ? Short.parseShort(responseString) : 0;
                } catch (Exception e) {
                    GatewayLogger.exception(TAG, e);
                }
                return (R) (Short.valueOf(result));
            }
        } else if (responseClass == JSONObject.class) {
            if (!v0.h(responseString)) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    return (R) (jsonObject);
                } catch (Exception e) {
                    GatewayLogger.exception(TAG, e);
                }
            }
            // Reached when the v0.h check is true or parsing throws. The caller therefore always
            // gets a JSONObject, never null.
            return (R) (new JSONObject());
        } else if (responseClass == JSONArray.class) {
            if (!v0.h(responseString)) {
                try {
                    JSONArray result = new JSONArray(responseString);
                    return (R) (result);
                } catch (Exception e) {
                    GatewayLogger.exception(TAG, e);
                }
            }
            // The same empty fallback as the JSONObject branch, here producing an empty JSONArray.
            return (R) (new JSONArray());
        } else {
            // A null body skips parsing and ends at the final return null.
            if (responseString != null && adapter != null) {
                StringReader jsonStringReader = new StringReader(responseString);
                try {
                    JsonReader jsonReader = gson.newJsonReader(jsonStringReader);
                    R result = adapter.read(jsonReader);
                    // Rejects trailing content after the first value. For example, "{}{}" throws
                    // JsonIOException instead of silently dropping the second object.
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                    return result;
                } finally {
                    // Runs whether the read or the end-of-document check succeeds or throws.
                    jsonStringReader.close();
                }
            }
        }
        // Returned for a null body in the object branch, and for any class that
        // isPrimitiveOrWrapper accepts but that no branch above matches.
        return null;
    }

    /**
     * 将okhttp的RequestBody转化为最终传输的数据
     */
    public final RequestContent buildRequestBody(
            @NonNull RequestBody requestBody) throws IOException {
        // The content type is required because RequestContent carries it as a string alongside the
        // bytes. The check fails before anything is written.
        MediaType mediaType = requestBody.contentType();
        if (mediaType == null) {
            throw new IllegalArgumentException("null content type for requestBody");
        }
        // The whole body is written into an in-memory okio Buffer and then drained into a byte
        // array.
        Buffer sink = new Buffer();
        requestBody.writeTo(sink);
        byte[] bytes = sink.readByteArray();
        return new RequestContent(bytes, mediaType.toString());
    }
}
