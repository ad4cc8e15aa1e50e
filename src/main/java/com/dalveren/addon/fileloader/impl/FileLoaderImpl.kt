package com.dalveren.addon.fileloader.impl

import com.dalveren.addon.fileloader.FileLoaderAddon
import com.dalveren.addon.fileloader.FileLoaderProvider

/**
 * The file-loader add-on over the app's loader; it only hands the provider on.
 */
class FileLoaderImpl(provider: FileLoaderProvider) : FileLoaderAddon(provider)
