package com.ixtefen.imageeditor

import com.dalveren.core.context.BaseContext

/** The image editor's module entry: the start sets the module context it works in. */
object ImageEditorModule {
    @JvmField
    var baseContext: BaseContext? = null
}
