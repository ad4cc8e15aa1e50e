package retrofit2.converter.gson;

import static org.junit.Assert.assertEquals;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonConverterFactoryTest {

    static final class Item {
        String name;
        int count;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void writesRequestBodiesAndReadsResponsesAsJson() throws Exception {
        GsonConverterFactory factory = GsonConverterFactory.create();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").addConverterFactory(factory).build();

        Item item = new Item();
        item.name = "pay";
        item.count = 2;
        Converter<Object, RequestBody> writer = (Converter<Object, RequestBody>)
                retrofit.requestBodyConverter(Item.class, new Annotation[0], new Annotation[0]);
        RequestBody body = writer.convert(item);
        Buffer sink = new Buffer();
        body.writeTo(sink);
        assertEquals("{\"name\":\"pay\",\"count\":2}", sink.readUtf8());
        assertEquals("application/json; charset=UTF-8", String.valueOf(body.contentType()));

        Converter<ResponseBody, Object> reader = retrofit.responseBodyConverter(Item.class, new Annotation[0]);
        Item read = (Item) reader.convert(ResponseBody.create(MediaType.get("application/json"), "{\"name\":\"x\",\"count\":5}"));
        assertEquals("x", read.name);
        assertEquals(5, read.count);
    }
}
