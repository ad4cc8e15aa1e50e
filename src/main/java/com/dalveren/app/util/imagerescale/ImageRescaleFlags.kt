/*
 * Exposes a lazily computed flag whose value is always false.
 */
package com.dalveren.app.util.imagerescale

object ImageRescaleFlags {
    val alwaysFalse by lazy { false }
}
