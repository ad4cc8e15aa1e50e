/*
 * Gives Gson the Map<Integer, Long> type for ActionBoxStore's map of last action ids.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LastActionIdMapTypeToken extends TypeToken<Map<Integer, Long>> {
    public LastActionIdMapTypeToken() {
    }
}
