package com.dalveren.app.pushnotification

/** The application's push notification handler (ApplicationComponent.pushNotificationHandler()); no caller uses a member of it. */
class PushNotificationHandler
