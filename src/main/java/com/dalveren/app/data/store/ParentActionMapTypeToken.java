/*
 * Gives Gson the Map<Long, Long> type for ActionBoxStore's map of parent actions.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ParentActionMapTypeToken extends TypeToken<Map<Long, Long>> {
    public ParentActionMapTypeToken() {
    }
}
