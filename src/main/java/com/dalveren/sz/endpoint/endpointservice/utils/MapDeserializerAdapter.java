package com.dalveren.sz.endpoint.endpointservice.utils;

import androidx.appcompat.d;

import com.google.gson.internal.g;
import com.google.gson.internal.h;
import com.google.gson.m;
import com.google.gson.n;
import com.google.gson.o;
import com.google.gson.s;
import com.google.gson.u;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

/**
 * Gson deserializer that keeps only top-level entries whose value is a u. Other entries are
 * dropped. Any Throwable is swallowed and the partly filled map is returned, so this never throws
 * and never returns null.
 */
public class MapDeserializerAdapter implements n {

    @Override
    public final Object a(o json, Type typeOfT, m context) throws s {
        h map = new h<>();
        try {
            Iterator<Map.Entry<String, o>> iterator = json.i().s().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, o> next = iterator.next();
                String key = next.getKey();
                o value = next.getValue();
                if (value instanceof u) {
                    u primitive = value.j();
                    if (primitive.a instanceof Boolean) {
                        map.put(key, primitive.b());
                    } else if (primitive.a instanceof Number) {
                        // Integer, Long, Double and Float keep their type. Other Number types,
                        // apart from g, are dropped.
                        Number num = primitive.l();
                        if (num instanceof Integer) {
                            map.put(key, num.intValue());
                        } else if (num instanceof Long) {
                            map.put(key, num.longValue());
                        } else if (num instanceof Double) {
                            map.put(key, num.doubleValue());
                        } else if (num instanceof Float) {
                            map.put(key, num.floatValue());
                        } else if (num instanceof g) {
                            try {
                                // A g is stored as long when its text parses as one, otherwise as
                                // double. For example, "42" becomes 42L and "1.5" becomes 1.5. If
                                // both fail, the entry is dropped.
                                long tempLong = Long.parseLong(num.toString());
                                map.put(key, tempLong);
                            } catch (NumberFormatException e) {
                                try {
                                    double tempDouble = ((g) num).doubleValue();
                                    map.put(key, tempDouble);
                                } catch (Exception ignore) {
                                }
                            }
                        }
                    } else if (primitive.a instanceof String) {
                        map.put(key, primitive.m());
                    }
                }
            }
        } catch (Throwable t) {
            d.H();
        }
        return map;
    }
}
