package com.dalveren.sz.endpoint.endpointservice.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import java.util.Map;

import org.junit.Test;

public class MapDeserializerAdapterTest {

    @Test
    public void keepsTopLevelPrimitivesWithTheirTypes() {
        Type mapType = new TypeToken<Map<String, Object>>() {}.getType();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(mapType, new MapDeserializerAdapter());
        Map<?, ?> map = builder.create().fromJson(
                "{\"n\":42,\"d\":1.5,\"b\":true,\"s\":\"x\",\"o\":{\"k\":1},\"a\":[1],\"z\":null}",
                mapType);

        assertEquals(42L, map.get("n"));
        assertEquals(1.5, map.get("d"));
        assertEquals(true, map.get("b"));
        assertEquals("x", map.get("s"));
        assertFalse(map.containsKey("o"));
        assertFalse(map.containsKey("a"));
        assertFalse(map.containsKey("z"));
    }
}
