package com.dalveren.base.shopeesdk

/** Told once the app's SDK is initialised. */
interface ShopeeSdkInitListener {
    fun onShopeeSdkInit()
}
