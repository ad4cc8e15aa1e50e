package com.ixbevo.basesdk.privacy

import android.app.Activity

/** Names an activity in the privacy logs: its class and identity, e.g. "MainActivity@1a2b3c". */
internal fun describe(activity: Activity?): String =
    if (activity == null) "null"
    else activity.javaClass.simpleName + "@" + Integer.toHexString(System.identityHashCode(activity))
