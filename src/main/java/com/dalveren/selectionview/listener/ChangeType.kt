package com.dalveren.selectionview.listener

/** What the user did to a box; [value] is the number sent on to the page. */
enum class ChangeType(val value: Int) {
    SELECT(0),
    MOVE(1),
    RESIZE(2),
}
