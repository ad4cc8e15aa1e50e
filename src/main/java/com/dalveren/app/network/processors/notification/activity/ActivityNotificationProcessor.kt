package com.dalveren.app.network.processors.notification.activity

import com.dalveren.app.domain.interactor.noti.ActivityFetchInteractor

/** The user component's activity notification processor (over its fetch interactor); no caller uses a member of it. */
class ActivityNotificationProcessor(fetchInteractor: ActivityFetchInteractor)
