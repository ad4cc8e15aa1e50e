package com.dalveren.sdk.modules.ui.navigator;

import android.app.Activity;
import android.content.Intent;
import com.google.gson.JsonObject;

/** Opens the page a NavigationRequest names. */
public interface Navigator {
    void onActivityResult(Activity activity, int requestCode, Intent intent);

    void open(Activity activity, NavigationRequest navigationRequest);

    void openWithProps(Activity activity, NavigationRequest navigationRequest, JsonObject props);
}
