/*
 * Resolves a URL into a navigation and reports whether anything handled it. A valid route
 * navigates with the options merged with the route's own flags, using jump navigation when
 * "__jmp__" is present. Otherwise a URL converted by AppRlHelper is navigated plainly. Otherwise
 * the SDK route handlers are tried in order, and the first that accepts wins. Exceptions in the
 * first two stages are logged and fall through to the handlers.
 */
package com.dalveren.app.util.redirect;

import android.text.TextUtils;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.apprl.helpers.AppRlHelper;
import com.dalveren.app.util.ListUtils;
import com.dalveren.app.web.WebRegister;
import com.dalveren.navigator.JsonSerializer;
import com.dalveren.navigator.NavigationUtils;
import com.dalveren.navigator.Navigator;
import com.dalveren.navigator.options.JumpOptions;
import com.dalveren.navigator.options.NavigationOptions;
import com.dalveren.navigator.routing.Route;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.routing.RouteHandler;

import java.util.Iterator;
import java.util.List;

public final class AppRedirector {

  /**
   * Supplies the current activity and its inTransition flag, both read on each redirect.
   */
  public final com.dalveren.app.util.Navigator activityHolder;
  public final Navigator navigator;

  public AppRedirector(com.dalveren.app.util.Navigator activityHolder, Navigator navigator) {
    this.activityHolder = activityHolder;
    this.navigator = navigator;
  }

  /**
   * Returns false for an empty url. Empty options fall back to JsonSerializer.defaultData.
   */
  public final boolean redirect(String url, final String optionsBundleStr) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    final String optionsStr;
    if (TextUtils.isEmpty(optionsBundleStr)) {
      optionsStr = JsonSerializer.defaultData;
    } else {
      optionsStr = optionsBundleStr;
    }

    try {
      final Route route = new Route(url);

      if (route.isValid()) {
        JsonObject options =
            JsonParser.parseString(optionsStr).getAsJsonObject();
        // Route parameters are copied over any "__jmp__" or "__anim__" already in the options, so
        // the URL's values win.
        if (route.params.has("__jmp__")) {
          options.add("__jmp__", route.params.get("__jmp__"));
        }
        if (route.params.has("__anim__")) {
          options.add("__anim__", route.params.get("__anim__"));
        }
        // True if either the caller's options or the route supplied "__jmp__".
        if (options.has("__jmp__")) {
          final JumpOptions jumpOptions;
          // The flag passed to getJumpOptions is the inverse of inTransition.
          if (activityHolder.inTransition) {
            jumpOptions = AppRlHelper.getJumpOptions(options, false);
          } else {
            jumpOptions = AppRlHelper.getJumpOptions(options, true);
          }

          navigator.navigateWithJump(
              activityHolder.activity,
              NavigationUtils.fromUrl(url),
              options,
              jumpOptions);
        } else {
          final NavigationOptions navigationOptions = AppRlHelper.getNavigationOptions(options);
          navigator.navigateWithOptions(
              activityHolder.activity,
              NavigationUtils.fromUrl(url),
              options,
              navigationOptions);
        }
        return true;
      }

      // Reached only for invalid routes; a null result means no conversion applies.
      final String newUrl = AppRlHelper.convertUrl(url);
      if (newUrl != null) {
        navigator.navigate(
            activityHolder.activity,
            NavigationUtils.fromUrl(newUrl),
            JsonParser.parseString(optionsStr).getAsJsonObject());
        return true;
      }
    } catch (Exception e) {
      AppLogger.logException(e);
    }

    List<RouteHandler> shopeeRouteHandlers = ShopeeSdk.getRouteHandlers();
    if (!ListUtils.isNullOrEmpty(shopeeRouteHandlers)) {
      for (RouteHandler handler : shopeeRouteHandlers) {
        final JsonObject handlerOptions;
        try {
          // The options are parsed again for each handler, so one handler's changes never reach
          // the next. A parse failure ends the whole chain with false.
          handlerOptions = WebRegister.GSON.fromJson(optionsStr, JsonObject.class);
        } catch (Exception e) {
          AppLogger.logException(e);
          return false;
        }
        // A handler returning false passes the URL to the next handler.
        if (handler.handle(activityHolder.activity, url, handlerOptions)) {
          return true;
        }
      }
    }
    return false;
  }
}
