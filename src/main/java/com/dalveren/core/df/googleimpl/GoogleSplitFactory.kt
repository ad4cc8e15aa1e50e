package com.dalveren.core.df.googleimpl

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

    private val splitCompat = GoogleSplitCompat()

    fun getSplitCompat(): GoogleSplitCompat = splitCompat

    fun create(context: Context): SplitInstallManager =
        GoogleSplitInstallManager(SplitInstallManagerFactory.create(context))
}
