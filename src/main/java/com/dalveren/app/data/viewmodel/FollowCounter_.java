package com.dalveren.app.data.viewmodel;

import android.content.Context;

/** The single FollowCounter of the app, made on first use. */
public final class FollowCounter_ extends FollowCounter {
    private static FollowCounter_ instance_;

    private FollowCounter_(Context context) {
    }

    public static synchronized FollowCounter_ getInstance_(Context context) {
        if (instance_ == null) {
            instance_ = new FollowCounter_(context.getApplicationContext());
        }
        return instance_;
    }
}
