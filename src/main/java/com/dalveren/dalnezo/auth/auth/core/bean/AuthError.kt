/*
 * Holds a failed auth call's token, numeric error code and message.
 */
package com.dalveren.dalnezo.auth.auth.core.bean

class AuthError(val token: String, val code: Int, val errorMessage: String)
