/*
 * Supplies the fixed message "dummy, setView" whenever invoked.
 */
package com.dalveren.luban.litewindow.impl

import kotlin.jvm.functions.Function0

internal object LiteViewRootImplForDummySetView1 : Function0<String> {
  override fun invoke(): String {
    return "dummy, setView"
  }
}
