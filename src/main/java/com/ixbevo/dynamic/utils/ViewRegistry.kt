/*
 * Maps keys built as accessKey_identifier, such as "abc_title", to weakly held views, so findView
 * returns null once a view has been collected or was never registered.
 */
package com.ixbevo.dynamic.utils

import android.view.View
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ViewRegistry {
    val viewMap by lazy { ConcurrentHashMap<String, WeakReference<View>>() }

    @JvmStatic
    fun findView(accessKeyIdentifier: String): View? {
        return viewMap[accessKeyIdentifier]?.get()
    }

     @JvmStatic
     fun buildKey(accessKey: String, identifier: String): String {
         return "${accessKey}_${identifier}"
     }
}
