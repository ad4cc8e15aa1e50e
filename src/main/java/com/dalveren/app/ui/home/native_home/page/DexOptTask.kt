/*
 * Callable that runs Dex2OatHelper.runDex2Oat on whatever thread invokes it.
 */
package com.dalveren.app.ui.home.native_home.page

import com.dalveren.app.ui.home.native_home.dex2oat.Dex2OatHelper

internal object DexOptTask : () -> Unit {
    override fun invoke() {
        Dex2OatHelper.runDex2Oat()
    }
}
