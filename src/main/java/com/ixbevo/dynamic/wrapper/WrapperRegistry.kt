/*
 * Holds WrapperEntry objects keyed by access key; getWrapper throws NullPointerException for any
 * key never put into wrappers.
 */
package com.ixbevo.dynamic.wrapper

object WrapperRegistry {
    val wrappers = HashMap<String, WrapperEntry>(1)

    fun getWrapper(accessKey: String): WrapperEntry = wrappers[accessKey]
        ?: throw NullPointerException("No WrapperImpl found，please check already register accessKey $accessKey")
}
