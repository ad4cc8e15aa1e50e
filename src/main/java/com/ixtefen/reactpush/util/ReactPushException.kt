/*
 * Exception that carries a numeric errorCode along with its message.
 */
package com.ixtefen.reactpush.util

class ReactPushException(val errorCode: Int, message: String) : Exception(message)
