package com.dalveren.app.data.store

import android.content.SharedPreferences

/** The user's unread marks, kept in the user-scoped "unread" preferences. */
class UnreadStore(val preferences: SharedPreferences)
