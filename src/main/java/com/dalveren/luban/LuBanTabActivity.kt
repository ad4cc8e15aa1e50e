/*
 * Tab-hosting counterpart of the other LuBan base activities: a TabActivity that forwards key,
 * touch and lifecycle callbacks to ModuleDispatcher and acts as its own page-tracking source. Key
 * and touch methods call the dispatcher before super and return super's result unchanged, while
 * onNewIntent, onRestart, onEnterAnimationComplete and reportFullyDrawn call super first and then
 * notify the dispatcher.
 */
package com.dalveren.luban

import android.app.TabActivity
import android.content.Intent
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.annotation.Keep
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingHost
import com.dalveren.luban.common.utils.page.PageTrackingInfo
import com.dalveren.luban.inner.ModuleDispatcher

@Keep
abstract class LuBanTabActivity : TabActivity(), PageTracking, PageTrackingHost {
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        ModuleDispatcher.dispatchKeyEvent(this, event)
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        ModuleDispatcher.dispatchTouchEvent(this, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        ModuleDispatcher.onActivityEnterAnimationComplete(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        ModuleDispatcher.onKeyDown(this, keyCode, event)
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // The dispatcher gets just the KeyEvent here, with no separate key code.
        ModuleDispatcher.onKeyUp(this, event)
        return super.onKeyUp(keyCode, event)
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        ModuleDispatcher.onActivityNewIntent(this, intent)
    }

    public override fun onRestart() {
        super.onRestart()
        ModuleDispatcher.onActivityRestart(this)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        ModuleDispatcher.onTouchEvent(this, event)
        return super.onTouchEvent(event)
    }

    override fun reportFullyDrawn() {
        super.reportFullyDrawn()
        ModuleDispatcher.onActivityReportFullyDrawn(this)
    }

    /**
     * Taken from the runtime subclass, so HomeTabsActivity is reported as "HomeTabsActivity".
     */
    private val luBanPageName: String
        get() = javaClass.simpleName

    /**
     * Private and constant, so no subclass can report its page as transparent.
     */
    private val isLuBanTransparent: Boolean
        get() = false

    /**
     * Returning this makes the activity both the host and the tracked page.
     */
    override fun getPageTracking(): PageTracking = this

    override fun getPageTrackingInfo(): PageTrackingInfo {
        return PageTrackingInfo(luBanPageName, isLuBanTransparent)
    }
}
