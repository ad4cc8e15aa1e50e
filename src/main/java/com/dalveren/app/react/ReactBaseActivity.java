/*
 * React activity base that builds a page-tracking path, turns an integer orientation setting into
 * an Android orientation constant, and suppresses transition animations for one page name.
 */
package com.dalveren.app.react;

import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;

import org.jetbrains.annotations.NotNull;

public class ReactBaseActivity extends ReactActivity2 {
    public int requestedOrientation = 0;
    public PageTracking pageTracking = new PageTracking() {
        @Override
        @NotNull
        public final PageTrackingInfo getPageTrackingInfo() {
            // The path is pagePrefix + "/" + pageName, or a fixed default prefix plus pageName
            // when pagePrefix is null; prefix "pay" with name "HOME" gives "pay/HOME".
            return new PageTrackingInfo(pagePrefix == null
                    ? "shopee/" + pageName : pagePrefix + "/" + pageName, true);
        }
    };

    @Override
    public final void applyRequestedOrientation() {
        try {
            int i = this.requestedOrientation;
            // 0: unspecified, 1: portrait, anything else: landscape
            int orientation = -1;
            if (i != 0) {
                // In Android constants this is -1 unspecified, 1 portrait and 0 landscape, so a
                // setting of 2 yields 0.
                orientation = i == 1 ? 1 : 0;
            }
            setRequestedOrientation(orientation);
        } catch (IllegalStateException unused) {
        }
    }

    @Override
    public final void overridePendingTransition(int i, int i2) {
        // For "TRANSFER_PAGE" the call is dropped, so no pending animation is set.
        if (!this.pageName.equals("TRANSFER_PAGE")) {
            super.overridePendingTransition(i, i2);
        }
    }

    @Override
    public final PageTracking getPageTracking() {
        return this.pageTracking;
    }
}
