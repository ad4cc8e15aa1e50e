package com.dalveren.addon.file

/**
 * The file add-on: its bridges get their file access from [factory], one module per context.
 */
open class BaseFileModule(@JvmField val factory: FileModule.FileModuleFactory)
