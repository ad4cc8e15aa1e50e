package androidx.window.layout

/**
 * Wraps the layout tracker that t hands out; a leaves it as it is.
 */
internal interface d {

    object a : d
}
