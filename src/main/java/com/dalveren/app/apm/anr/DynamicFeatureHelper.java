/*
 * Preloads dynamic page content according to SPP login state: a logged-in session calls
 * DynamicPageManager.preload, otherwise TemplateManager refreshes its templates, and exactly one
 * of the two runs per call.
 */
package com.dalveren.app.apm.anr;

import android.annotation.SuppressLint;

import com.dalveren.app.dynamic.DynamicPageManager;
import com.dalveren.app.dynamic.core.TemplateManager;
import com.dalveren.app.ui.auth2.spp.SppAuthManager;

@SuppressLint({"LongLogTag"})
public final class DynamicFeatureHelper {
    public static final void preloadDynamicFeature() {
        if (SppAuthManager.get().isLoggedIn()) {
            DynamicPageManager.INSTANCE.preload();
        } else {
            TemplateManager.INSTANCE.updateTemplates();
        }
        TemplateManager templateManager = TemplateManager.INSTANCE;
    }
}
