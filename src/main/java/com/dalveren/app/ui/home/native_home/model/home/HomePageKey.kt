/*
 * Wraps one string key as a value: two instances are equal, and hash alike, exactly when their key
 * strings are equal.
 */
package com.dalveren.app.ui.home.native_home.model.home

import java.util.Objects

class HomePageKey(
    var key: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as HomePageKey
        return key == other.key
    }

    override fun hashCode(): Int {
        return Objects.hash(key)
    }
}
