/*
 * Tab view whose ShadowLayout is supplied by injection through the hosting context, with its
 * shadow pushed down by four spacing units.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.ixtefen.android.uikit.tab.TabView;
import com.dalveren.app.util.ComponentProvider;

public class MaterialTabView extends TabView {
    public interface Injector {
        void inject(MaterialTabView materialTabView);
    }

    public ShadowLayout shadowLayout;

    public MaterialTabView(Context context) {
        super(context);
        init(context);
    }

    public MaterialTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public MaterialTabView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            ((Injector) ((ComponentProvider) context).getComponent()).inject(this);
            // This needs the context to be a ComponentProvider whose component is an Injector that
            // sets shadowLayout; otherwise the casts or this call fail. In the layout editor none
            // of this runs, so shadowLayout stays null.
            this.shadowLayout.setShadowTopOffset(DimensionHelper.spacingUnit * 4);
        }
    }

    public void setShadowOffset(int i) {
        // Requires shadowLayout to have been injected first.
        this.shadowLayout.setShadowTopOffset(i);
    }
}
