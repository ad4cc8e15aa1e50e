/*
 * Maps the ringtone settings path to the notification sounds activity by target class alone. No
 * createIntent override appears here, so building the intent is left to HookedIntentRoute.
 */
package com.dalveren.app.apprl.routes;

import com.dalveren.app.apprl.routes.base.HookedIntentRoute;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_;
import com.dalveren.navigator.routing.path.PathRouteMatcher;
import com.dalveren.navigator.routing.path.RouteMatcher;

import org.jetbrains.annotations.NotNull;

public final class RingtoneSettingsRoute extends HookedIntentRoute {
    @Override
    public final RouteMatcher getPath() {
        return new PathRouteMatcher("PUSH_NOTIFICATION_RINGTONE_SETTINGS");
    }

    @Override
    @NotNull
    public final Class<NotificationSoundsActivity_> getTargetClass() {
        return NotificationSoundsActivity_.class;
    }
}
