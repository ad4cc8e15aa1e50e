/*
 * Closed result of a pick: either Success with an optional name and phone, or Failure with an
 * error code.
 */
package com.dalveren.addon.contactpicker.proto

sealed class PickContactResult {
    data class Success(@JvmField val name: String?, @JvmField val phone: String?) : PickContactResult()
    data class Failure(@JvmField val errorCode: Int) : PickContactResult()
}
