package com.dalveren.app.apprl.routes;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.dalveren.app.util.JsonDataParser;
import com.dalveren.app.util.youtube.OpenYouTubePlayerActivity;
import com.dalveren.app.web.protocol.OpenYoutubePlayerData;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.navigator.routing.BaseRoute;
import com.dalveren.navigator.routing.Route;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import outline.text.builder.StringBuilderFactory;

public final class YouTubePlayerRoute extends BaseRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("OPEN_YOUTUBE_PLAYER");
    }

    @Override
    public final Class getTargetClass() {
        return null;
    }

    @Override
    public final Intent createIntent(Activity activity, Route from, JsonObject data, boolean mobileContext) {
        OpenYoutubePlayerData playerData = JsonDataParser.parse(JsonSerializer.gson, data, OpenYoutubePlayerData.class);
        // An unparseable or null payload yields no intent.
        if (playerData == null) {
            return null;
        }
        // Null action with an explicit component: the URI carries the url, and the activity class
        // is set directly.
        return new Intent(null, Uri.parse(StringBuilderFactory.create("ytv://").append(playerData.getUrl()).toString()), activity, OpenYouTubePlayerActivity.class);
    }
}
