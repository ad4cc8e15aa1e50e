/*
 * Captures the generic Map<String, List<Integer>> type so Gson can serialize the speed map.
 */
package com.dalveren.sz.picuploadsdk.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class SpeedMapTypeToken extends TypeToken<Map<String, List<Integer>>> {
    public SpeedMapTypeToken() {
    }
}
