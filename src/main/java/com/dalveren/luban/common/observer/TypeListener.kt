package com.dalveren.luban.common.observer

import com.dalveren.luban.common.model.AppStateType

/** Told which part of the app state has changed. */
interface TypeListener {
    fun onTypeEvent(type: AppStateType)
}
