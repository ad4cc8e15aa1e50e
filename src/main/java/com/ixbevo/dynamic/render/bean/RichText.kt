/*
 * Immutable value pairing a nullable text with nullable color and font-style strings.
 */
package com.ixbevo.dynamic.render.bean

data class RichText(val text: String?, val color: String?, val fontStyle: String?) {
}
