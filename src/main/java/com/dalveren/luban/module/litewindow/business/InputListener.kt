/*
 * Counts each input event reported by the lite window on the shared LiteWindowManager.clickTimes
 * and forces a reset once the count reaches the configured maximum.
 */
package com.dalveren.luban.module.litewindow.business

import android.view.InputEvent
import com.dalveren.luban.common.utils.log.Logger
import com.dalveren.luban.litewindow.IInputListener
import com.dalveren.luban.module.litewindow.data.LiteWindowConfig

class InputListener : IInputListener {
    override fun onInputEvent(inputEvent: InputEvent?) {
        Logger.log { "onInputEvent, event:$inputEvent" }
        LiteWindowManager.clickTimes++
        if (LiteWindowManager.clickTimes >= LiteWindowConfig.maxClickTimes.value) {
            Logger.log(LiteWindowManager.TAG) { "onInputEvent, click:${LiteWindowManager.clickTimes}, exceed max click times, dismiss" }
            val msg = "exceed max click times"
            Logger.log { "force dismiss liteWindow, reason:$msg" }
            LiteWindowManager.reset()
        }
    }
}
