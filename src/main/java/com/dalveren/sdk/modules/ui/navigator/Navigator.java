package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;
import android.content.Intent;
import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.ui.navigator.options.PushOptions;

/** Opens the page a NavigationRequest names. */
public interface Navigator {
    void onActivityResult(Activity activity, int requestCode, Intent intent);

    void open(Activity activity, NavigationRequest navigationRequest);

    void openWithProps(Activity activity, NavigationRequest navigationRequest, JsonObject props);

    /** Opens a page named by props alone; navigators that have no such page ignore it. */
    default void pushWithOptions(Activity activity, JsonObject props, PushOptions pushOptions) {
    }
}
