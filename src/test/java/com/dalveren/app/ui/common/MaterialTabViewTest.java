package com.dalveren.app.ui.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.dalveren.app.util.ComponentProvider;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaterialTabViewTest {

    /** A screen context whose component injects a shadow layout, as the activity components do. */
    private static final class Screen extends ContextWrapper implements ComponentProvider {
        Screen(Context base) {
            super(base);
        }

        @Override
        public Object getComponent() {
            return (MaterialTabView.Injector) view -> view.shadowLayout = new ShadowLayout(this);
        }
    }

    @Test
    public void theInjectedShadowStartsFourSpacingUnitsDownUntilTheOffsetIsSet() {
        MaterialTabView view = new MaterialTabView(new Screen(RuntimeEnvironment.getApplication()));
        assertEquals(DimensionHelper.spacingUnit * 4, view.shadowLayout.shadowTopOffset);
        view.setShadowOffset(0);
        assertEquals(0, view.shadowLayout.shadowTopOffset);
    }
}
