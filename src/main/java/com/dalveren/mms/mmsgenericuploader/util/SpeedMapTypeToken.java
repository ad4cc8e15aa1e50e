/*
 * Gson type token mapping network-type keys to integer speed lists.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class SpeedMapTypeToken extends TypeToken<Map<String, List<Integer>>> {
    public SpeedMapTypeToken() {
    }
}
