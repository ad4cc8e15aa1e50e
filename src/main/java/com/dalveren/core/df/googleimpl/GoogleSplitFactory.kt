package com.dalveren.core.df.googleimpl

import android.app.Activity
import android.content.Context
import com.dalveren.core.dynamicdelivery.SplitInstallManager
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

/** Makes the Play store's split install parts: the install manager and the split loader. */
class GoogleSplitFactory {

    /** Loads the code and resources of installed feature modules into a context. */
    class GoogleSplitCompat {
        fun install(context: Context): Boolean = SplitCompat.install(context)
    }

    /**
     * Puts installed feature modules' resources back into an activity; needed after a WebView is
     * first created, which resets the activity's asset paths.
     */
    class GoogleSplitCleaner {
        fun clean(activity: Activity): Boolean = SplitCompat.installActivity(activity)
    }

    private val splitCompat = GoogleSplitCompat()

    val cleaner = GoogleSplitCleaner()

    fun getSplitCompat(): GoogleSplitCompat = splitCompat

    fun create(context: Context): SplitInstallManager =
        GoogleSplitInstallManager(SplitInstallManagerFactory.create(context))
}
