/*
 * Deserializes an OkHttp response body with a Gson type adapter. It reads the body's character
 * stream through a reader configured by Gson, and closes the body whether reading succeeds or
 * fails.
 */
package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class GsonResponseBodyConverter<T> implements Converter {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        super();
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        ResponseBody body = (ResponseBody) value;
        Reader reader = body.charStream();
        JsonReader jsonReader = this.gson.newJsonReader(reader);
        try {
            Object result = this.adapter.read(jsonReader);
            // Any token after the first JSON value makes this check fail, or makes peek itself
            // throw, so trailing data never yields a result.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            } else {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
        } finally {
            // Runs whether reading succeeds or throws, so the body's resources are released either
            // way.
            body.close();
        }
    }
}
