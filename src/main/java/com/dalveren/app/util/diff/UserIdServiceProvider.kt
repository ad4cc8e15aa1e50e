/*
 * Builds a new UserIdServiceImpl on each invoke call, reached through the shared instance field.
 */
package com.dalveren.app.util.diff

import com.dalveren.app.serviceimpl.UserIdServiceImpl

class UserIdServiceProvider : () -> Any {
    companion object {
        @JvmField
        val instance = UserIdServiceProvider()
    }


    override fun invoke(): Any {
        return UserIdServiceImpl()
    }
}
