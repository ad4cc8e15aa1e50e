// Stands in for Wire's Gson support (WireTypeAdapterFactory of wire-gson-support), which no
// registry serves with the Wire 1.8 runtime the app uses. It lets Gson write and read Wire
// messages by their proto fields.
package com.squareup.wire;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okio.ByteString;

/**
 * Gson adapters for Wire messages: a message is a JSON object of its set proto fields under their
 * field names (bytes as base64); reading fills the message's Builder and builds it.
 */
public final class WireTypeAdapterFactory implements TypeAdapterFactory {
    private final Wire wire;

    public WireTypeAdapterFactory(Wire wire) {
        this.wire = wire;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (!Message.class.isAssignableFrom(raw)) {
            return null;
        }
        return (TypeAdapter<T>) new MessageAdapter(gson, raw);
    }

    private static final class MessageAdapter extends TypeAdapter<Object> {
        private final Gson gson;
        private final Class<?> messageClass;

        MessageAdapter(Gson gson, Class<?> messageClass) {
            this.gson = gson;
            this.messageClass = messageClass;
        }

        @Override
        public void write(JsonWriter out, Object message) throws IOException {
            if (message == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            for (Field field : messageClass.getFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getAnnotation(ProtoField.class) == null) {
                    continue;
                }
                Object value;
                try {
                    value = field.get(message);
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
                if (value == null) {
                    continue;
                }
                out.name(field.getName());
                if (value instanceof ByteString) {
                    out.value(((ByteString) value).base64());
                } else {
                    gson.toJson(value, field.getGenericType(), out);
                }
            }
            out.endObject();
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                Class<?> builderClass = Class.forName(messageClass.getName() + "$Builder");
                Object builder = builderClass.getConstructor().newInstance();
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    Field messageField;
                    Field builderField;
                    try {
                        messageField = messageClass.getField(name);
                        builderField = builderClass.getField(name);
                    } catch (NoSuchFieldException e) {
                        in.skipValue();
                        continue;
                    }
                    Object value;
                    if (messageField.getType() == ByteString.class) {
                        value = in.peek() == JsonToken.NULL ? null : ByteString.decodeBase64(in.nextString());
                    } else {
                        value = gson.fromJson(in, messageField.getGenericType());
                    }
                    builderField.set(builder, value);
                }
                in.endObject();
                return builderClass.getMethod("build").invoke(builder);
            } catch (ReflectiveOperationException e) {
                throw new IOException("cannot build " + messageClass.getName(), e);
            }
        }
    }
}
