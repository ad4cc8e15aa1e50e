package com.dalveren.app.safemode.domain.model

/**
 * Safe-mode steps that carry a list of paths.
 */
object ArrayActions {
    /** A step over the paths; the dispatcher only lists them. */
    class ArrayAction(val paths: Array<String>?) : SafeModeAction()
}
