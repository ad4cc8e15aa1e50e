// Stand-in for FirebaseRemoteConfig (com.google.firebase:firebase-config, not served): the fetched
// and the activated caches, the executor that activation runs on and the A/B testing that hears
// the activated experiments. Nothing is fetched from a server.
package com.google.firebase.remoteconfig;

import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.internal.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    /** A/B testing; null when the app has none */
    public final FirebaseABTesting a;
    public final Executor b;
    /** fetched configs */
    public final d c;
    /** activated configs */
    public final d d;

    public a_2(FirebaseABTesting abTesting, Executor executor, d fetchedCache, d activatedCache) {
        this.a = abTesting;
        this.b = executor;
        this.c = fetchedCache;
        this.d = activatedCache;
    }

    /** Each experiment object as a map of its keys to their values as text. */
    public static List<Map<String, String>> b(JSONArray experiments) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            Map<String, String> map = new HashMap<>();
            JSONObject experiment = experiments.getJSONObject(i);
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            list.add(map);
        }
        return list;
    }
}
