package retrofit2.converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/** A {@linkplain Converter.Factory converter} which uses Gson for JSON. */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Shared by every converter this factory creates, so one Gson configuration governs both
     * writing request bodies and reading responses.
     */
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        super();
        this.gson = gson;
    }

    /** Returns a converter that writes values of {@code type} as JSON request bodies. */
    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once here and kept by the converter, so each later conversion
        // skips the lookup.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        Gson gson = this.gson;
        return new GsonRequestBodyConverter<Object>(gson, adapter);
    }

    /**
     * Only the type selects the adapter; the annotations and the Retrofit instance are not
     * consulted.
     */
    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        Gson gson = this.gson;
        return new GsonResponseBodyConverter<Object>(gson, adapter);
    }

    /** Create an instance using a default {@link Gson} instance for conversion. */
    public static GsonConverterFactory create() {
        Gson gson = new Gson();
        return create(gson);
    }

    /** Create an instance using {@code gson} for conversion. */
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }
}
