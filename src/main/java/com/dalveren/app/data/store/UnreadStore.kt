package com.dalveren.app.data.store

import android.content.SharedPreferences
import android.util.Pair
import java.util.concurrent.atomic.AtomicReference

/** The user's unread marks, kept in the user-scoped "unread" preferences. */
class UnreadStore(val preferences: SharedPreferences) {
    /** The unread marks (action id, category) waiting to be written to the action-unread table. */
    val cache = AtomicReference<MutableSet<Pair<Long, Int>>?>()
}
