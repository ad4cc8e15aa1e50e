package com.dalveren.app.ui.auth2.util

/**
 * One step of a chain of popups shown after log-in: [process] does this step's work; [next] is
 * the step after it and [action] receives whether the chain went on.
 */
abstract class PopupTask(
    val next: PopupTask?,
    val action: Function1<Boolean, Unit>
) {
    abstract fun process()
}
