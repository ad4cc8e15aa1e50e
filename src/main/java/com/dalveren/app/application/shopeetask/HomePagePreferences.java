package com.dalveren.app.application.shopeetask;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The home page's shared preferences (such as how its binding cache is used), one instance per
 * process.
 */
public final class HomePagePreferences {
    private static volatile HomePagePreferences instance;

    public final SharedPreferences preferences;

    private HomePagePreferences(Context context) {
        this.preferences = context.getSharedPreferences("home_page_preferences", Context.MODE_PRIVATE);
    }

    public static HomePagePreferences getInstance(Context context) {
        if (instance == null) {
            synchronized (HomePagePreferences.class) {
                if (instance == null) {
                    instance = new HomePagePreferences(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
