package com.dalveren.luban.module.litewindow.business

import com.dalveren.luban.litewindow.LiteWindow
import java.lang.ref.WeakReference

/** The lite window shown last, held weakly so a gone page does not keep it. */
class WindowRef(window: LiteWindow) : WeakReference<LiteWindow>(window)
