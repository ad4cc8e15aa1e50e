package com.dalveren.sharing

import com.dalveren.core.context.BaseContext

/** The sharing module's entry: the start sets the module context it works in. */
object SharingModule {
    @JvmField
    var baseContext: BaseContext? = null
}
