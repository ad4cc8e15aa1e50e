package com.dalveren.dalnezo.common.google

import android.app.Activity

/** The Google Play services the wallet's screens use; each screen attaches itself when it starts. */
interface GoogleService {
    fun attach(activity: Activity)
}
