package com.dalveren.luban.litewindow

import android.view.InputEvent

/** Told of each input event that reaches a lite window. */
interface IInputListener {
    fun onInputEvent(inputEvent: InputEvent?)
}
