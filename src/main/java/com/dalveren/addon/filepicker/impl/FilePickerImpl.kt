package com.dalveren.addon.filepicker.impl

import com.dalveren.addon.filepicker.FilePickerAddon
import com.dalveren.core.context.BaseContext

/**
 * The file-picker add-on in the app's module context.
 */
class FilePickerImpl(context: BaseContext) : FilePickerAddon(context)
