// Stand-in for Firebase Remote Config's ConfigContainer (com.google.firebase:firebase-config, not
// served): a fetched or activated set of values with its fetch time and A/B experiments, kept as
// one JSON object.
package com.google.firebase.remoteconfig.internal;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class e {
    static final String CONFIGS_KEY = "configs_key";
    static final String FETCH_TIME_KEY = "fetch_time_key";
    static final String ABT_EXPERIMENTS_KEY = "abt_experiments_key";

    /** the whole container as stored */
    public final JSONObject a;
    /** the config values */
    public final JSONObject b;
    /** when the values were fetched */
    public final Date c;
    /** the A/B experiments that came with them */
    public final JSONArray d;

    public e(JSONObject configs, Date fetchTime, JSONArray abtExperiments) throws JSONException {
        JSONObject container = new JSONObject();
        container.put(CONFIGS_KEY, configs);
        container.put(FETCH_TIME_KEY, fetchTime.getTime());
        container.put(ABT_EXPERIMENTS_KEY, abtExperiments);
        this.a = container;
        this.b = configs;
        this.c = fetchTime;
        this.d = abtExperiments;
    }

    static e fromJson(JSONObject container) throws JSONException {
        return new e(container.getJSONObject(CONFIGS_KEY), new Date(container.getLong(FETCH_TIME_KEY)),
                container.getJSONArray(ABT_EXPERIMENTS_KEY));
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
