/*
 * Runnable that either just invokes a callback (kind 0) or syncs cookies through CookieFacade
 * first and then invokes the callback. A sync failure is reported to the non-fatal tracker and not
 * propagated.
 */
package com.dalveren.app.ui.home.native_home.dex2oat;

import com.dalveren.app.util.CookieSyncUtil;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.cookiesmanager.CookieFacade;

import kotlin.jvm.functions.Function0;

public final class CookieSyncRunnable implements Runnable {
    public final int kind;
    public final Function0 callback;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return;
            default:
                Function0 function0 = this.callback;
                kotlin.Lazy lazyState = CookieSyncUtil.lazyState;
                try {
                    CookieFacade.INSTANCE.sync();
                } catch (Exception e) {
                    LuBanMgr.getNonFatalTracker().reportExceptionWithMessage(e, "syncCookieBackground");
                } finally {
                    // Runs in finally, so the caller's callback fires whether the sync succeeded
                    // or threw.
                    function0.invoke();
                }
                return;
        }
    }

    public CookieSyncRunnable(Function0 function0, int kind) {
        this.kind = kind;
        this.callback = function0;
    }
}
