package com.dalveren.addon.layoutinspector.impl

import com.dalveren.addon.layoutinspector.LayoutInspectorAddon

/**
 * The layout inspector add-on writing under the app's files directory.
 */
class LayoutInspectorImpl(filesDir: String) : LayoutInspectorAddon(filesDir)
