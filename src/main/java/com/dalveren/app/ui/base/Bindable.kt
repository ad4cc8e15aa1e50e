package com.dalveren.app.ui.base

/**
 * A list row view that shows one item of its adapter.
 */
interface Bindable<T> {
    fun bind(data: T)
}
