/*
 * Gives Gson the List<String> type for RecentListStore's list of notification ids.
 */
package com.dalveren.app.data.store;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class StringListTypeToken extends TypeToken<List<String>> {
    public StringListTypeToken() {
    }
}
