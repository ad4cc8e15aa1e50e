package com.dalveren.react.modules.imageview

/**
 * Marks an object that the image view's tasks may hand back to on ImageViewTaskUtil.mainHandler.
 * It declares no calls of its own: the tasks call the implementer through its other interfaces.
 */
interface ImageTaskCallback
