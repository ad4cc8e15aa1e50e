package com.dalveren.app.ui.actionbox2.presenter

import com.dalveren.app.ui.actionbox2.view.NotificationTab
import com.dalveren.app.ui.base.BasePresenter

/**
 * Presenter of the notification tab. The tab attaches itself once it is built and hands the
 * presenter to its scope; the tab's single page (the action box) loads its own data.
 */
class NotificationTabPresenter : BasePresenter<NotificationTab>()
