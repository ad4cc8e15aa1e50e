package com.dalveren.app.network.processors.notification

import com.dalveren.arch.network.tcp.processor.NotificationCommandProcessor

/*
 * The processors of the task pushes (notification 1219) that the app component hands out, one per
 * task name. NotificationTaskProcessor asks the component for the task's processor, then runs the
 * task's branch; each processor handles a push as that router does.
 */

/** "NOTI_UNREAD_COUNT_CHANGED". */
class UnreadCountChangedProcessor : NotificationCommandProcessor.Handler by NotificationTaskProcessor()

/** "shopeepay_app_account_banned_popup". */
class SppAccountBannedProcessor : NotificationCommandProcessor.Handler by NotificationTaskProcessor()

/** "dynamic_ui_refresh_message". */
class SppDynamicUIRefreshProcessor : NotificationCommandProcessor.Handler by NotificationTaskProcessor()

/** "download_dynamic_template". */
class DownloadDynamicTemplateProcessor : NotificationCommandProcessor.Handler by NotificationTaskProcessor()

/** "shopeepay_app_force_user_logout_popup". */
class ForceLogoutProcessor : NotificationCommandProcessor.Handler by NotificationTaskProcessor()
