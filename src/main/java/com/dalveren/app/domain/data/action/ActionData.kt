package com.dalveren.app.domain.data.action

/**
 * The stored content of one notification action as shown to the user: its text and its extra
 * data; both null when nothing is stored for it.
 */
class ActionData {
    var text: String? = null
    var extra: String? = null
}
