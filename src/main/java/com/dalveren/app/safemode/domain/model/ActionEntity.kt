/*
 * Domain action holding three nullable SafeModeAction lists, named before, execute and after.
 */
package com.dalveren.app.safemode.domain.model

data class ActionEntity(
    val before: List<SafeModeAction>?,
    val execute: List<SafeModeAction>?,
    val after: List<SafeModeAction>?,
)
