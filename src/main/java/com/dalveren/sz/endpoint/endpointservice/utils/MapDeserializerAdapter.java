package com.dalveren.sz.endpoint.endpointservice.utils;

import androidx.appcompat.d;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

/**
 * Gson deserializer that keeps only top-level entries whose value is a JsonPrimitive. Other entries are
 * dropped. Any Throwable is swallowed and the partly filled map is returned, so this never throws
 * and never returns null.
 */
public class MapDeserializerAdapter implements JsonDeserializer<Object> {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        LinkedTreeMap map = new LinkedTreeMap<>();
        try {
            Iterator<Map.Entry<String, JsonElement>> iterator = json.getAsJsonObject().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> next = iterator.next();
                String key = next.getKey();
                JsonElement value = next.getValue();
                if (value instanceof JsonPrimitive) {
                    JsonPrimitive primitive = value.getAsJsonPrimitive();
                    if (primitive.isBoolean()) {
                        map.put(key, primitive.getAsBoolean());
                    } else if (primitive.isNumber()) {
                        // Integer, Long, Double and Float keep their type. Other Number types,
                        // apart from LazilyParsedNumber, are dropped.
                        Number num = primitive.getAsNumber();
                        if (num instanceof Integer) {
                            map.put(key, num.intValue());
                        } else if (num instanceof Long) {
                            map.put(key, num.longValue());
                        } else if (num instanceof Double) {
                            map.put(key, num.doubleValue());
                        } else if (num instanceof Float) {
                            map.put(key, num.floatValue());
                        } else if (num instanceof LazilyParsedNumber) {
                            try {
                                // A LazilyParsedNumber is stored as long when its text parses as one, otherwise as
                                // double. For example, "42" becomes 42L and "1.5" becomes 1.5. If
                                // both fail, the entry is dropped.
                                long tempLong = Long.parseLong(num.toString());
                                map.put(key, tempLong);
                            } catch (NumberFormatException e) {
                                try {
                                    double tempDouble = ((LazilyParsedNumber) num).doubleValue();
                                    map.put(key, tempDouble);
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    } else if (primitive.isString()) {
                        map.put(key, primitive.getAsString());
                    }
                }
            }
        } catch (Throwable t) {
            d.H();
        }
        return map;
    }
}
