/*
 * A popup-chain step whose processing only schedules the cookie dialog check; the task and action
 * go straight to PopupTask.
 */
package com.dalveren.app.ui.auth2.popupchain

import com.dalveren.app.ui.auth2.util.PopupTask
import com.dalveren.app.ui.cookie.CookieDialogManager

class CookiePrefsPopup(popupTask: PopupTask?, action: Function1<Boolean, Unit>) : PopupTask(popupTask, action) {

    override fun process() {
        CookieDialogManager.scheduleCheck()
    }
}
