/*
 * Wraps a plain function as a Callback2 and runs it when onReady fires.
 */
package com.ixtefen.reactpush.v4.load

import com.ixtefen.reactpush.v1.load.BundleLoader

class InvokeCallback(val block: () -> Unit) : BundleLoader.Callback2 {
    override fun onReady() {
        block()
    }
}
