package com.dalveren.addon.modeldownloader.impl

import com.dalveren.addon.modeldownloader.ModelDownloaderAddon

/**
 * The app's model downloader add-on.
 */
class ModelDownloaderImpl : ModelDownloaderAddon()
