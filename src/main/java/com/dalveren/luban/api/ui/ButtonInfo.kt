package com.dalveren.luban.api.ui

/** A monitor's button on the debug window, by the monitor's name. */
data class ButtonInfo(val name: String)
