/*
 * Opens the image browser in single mode showing one image, whose path comes from the payload's
 * "path" field. The intent is always built, even when the path is missing.
 */
package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.HookedIntentRoute;
import com.dalveren.app.ui.image.ImageBrowserActivity_;
import com.dalveren.app.ui.image.MediaData;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class ImageBrowserRoute extends HookedIntentRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("IMAGE_BROWSER_PAGE");
    }

    @Override
    @NotNull
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        JsonElement el;
        String path;
        // A null payload, a missing "path" or a null string all fall back to an empty path rather
        // than aborting.
        if (data == null || (el = data.get("path")) == null || (path = el.getAsString()) == null) {
            path = "";
        }
        MediaData mediaData = MediaData.newImageData(path);
        // The browser takes a list, so the single item is wrapped in a one-element ArrayList.
        ArrayList<MediaData> mediaDataList = new ArrayList<>(1);
        mediaDataList.add(mediaData);
        int i = ImageBrowserActivity_.INIT_TRIGGER;

        Intent intent = new Intent(activity, ImageBrowserActivity_.class);
        intent.putExtra("mediaList", mediaDataList);
        // singleMode is always true for this route.
        intent.putExtra("singleMode", true);
        return intent;
    }

    @Override
    @NotNull
    public final Class<ImageBrowserActivity_> getTargetClass() {
        return ImageBrowserActivity_.class;
    }
}
