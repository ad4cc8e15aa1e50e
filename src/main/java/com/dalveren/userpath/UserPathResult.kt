package com.dalveren.userpath

import com.dalveren.ubt.model.PreSource

/**
 * Where an event stands on the user's path: the id of the view before it ([lastViewId]), whether
 * it went back to a page already on the path, its own view id, and the click or page it came from.
 */
internal data class UserPathResult(
    val lastViewId: String,
    val isBack: Boolean,
    val viewId: String,
    val preSource: PreSource?,
)
