/*
 * Lazily creates one shared holder of a Gson made by a default GsonBuilder, using double-checked
 * locking; the volatile field lets the unlocked first check see only a fully constructed instance.
 */
package com.ixbevo.merge_common.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonHelper {

    public static volatile GsonHelper instance;
    public Gson gson = new GsonBuilder().create();

    public static GsonHelper getInstance() {
        if (instance == null) {
            synchronized (GsonHelper.class) {
                if (instance == null) {
                    instance = new GsonHelper();
                }
            }
        }
        return instance;
    }
}
