/*
 * Defines the fixed set of log categories used as LogTag values; each constant overrides value()
 * to return its own tag string, which mostly equals the constant's name.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import com.dalveren.fzlogger.LogTag

enum class FzLogCategory : LogTag {

    TONGDUN {
        override fun value(): String {
            return "TONGDUN"
        }
    },

    /**
     * The tag carries a hyphen, "FA-MANAGER", unlike the constant name.
     */
    FAMANAGER {
        override fun value(): String {
            return "FA-MANAGER"
        }
    },

    PHONE_NUMBER {
        override fun value(): String {
            return "PHONE_NUMBER"
        }
    },

    PERFORMANCE {
        override fun value(): String {
            return "PERFORMANCE"
        }
    },

    WORK_MANAGER {
        override fun value(): String {
            return "WORK_MANAGER"
        }
    },

    PERMISSION {
        override fun value(): String {
            return "PERMISSION"
        }
    },

    DYNAMIC_FEATURES {
        override fun value(): String {
            return "DYNAMIC_FEATURES"
        }
    },

    /**
     * The tag is "RN_BUNDLE", not the constant name, so logs for RN appear under that string.
     */
    RN {
        override fun value(): String {
            return "RN_BUNDLE"
        }
    },

    NOTI_SERVER_UNREAD_COUNT {
        override fun value(): String {
            return "NOTI_SERVER_UNREAD_COUNT"
        }
    }
}
