package com.dalveren.addon.authentication

import android.app.Activity
import com.dalveren.addon.authentication.proto.AuthProtoRequest

/**
 * Starts login and logout for web pages and React Native.
 */
interface AuthProvider {
    fun login(activity: Activity, request: AuthProtoRequest)

    fun logout()
}
