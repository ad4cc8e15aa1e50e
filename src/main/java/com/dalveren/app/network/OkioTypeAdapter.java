package com.dalveren.app.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes byte strings in the app's JSON as Base64 text; null stays null, and text that
 * is not Base64 reads as null.
 */
public final class OkioTypeAdapter extends TypeAdapter<okio.e> {
    @Override
    public void write(JsonWriter out, okio.e value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.h());
        }
    }

    @Override
    public okio.e read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return okio.e.c(in.nextString());
    }
}
