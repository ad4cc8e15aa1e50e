package com.dalveren.app.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The see-through React screens take their module, orientation and secure flag from the intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReactTransparentActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("moduleName", "PAYMENT_SHEET")
                .putExtra("bundleName", "wallet")
                .putExtra("orientation", 1)
                .putExtra("secure", true);
    }

    /**
     * Creates the screen up to the React host: the process's React instance manager cannot be built
     * in a JVM test (Hermes and React's JNI libraries; its package chain also still stops at add-on
     * wiring, see README 08), so what the screen does with its intent before that is checked.
     */
    private static <T extends ReactTransparentActivity> T createUpToReactHost(ActivityController<T> controller) {
        try {
            controller.create();
        } catch (Exception | LinkageError reactHostUnavailable) {
            // the React host could not start here
        }
        return controller.get();
    }

    @Test
    public void theScreenOpensTheModuleSecureInPortrait() {
        ReactTransparentActivity_ activity = createUpToReactHost(
                Robolectric.buildActivity(ReactTransparentActivity_.class, intent(ReactTransparentActivity_.class)));

        assertEquals("PAYMENT_SHEET", activity.moduleName);
        assertEquals("wallet", activity.bundleName);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void theNonConfigChangeScreenReadsTheSameExtras() {
        NonConfigChangeReactTransparentActivity_ activity = createUpToReactHost(
                Robolectric.buildActivity(NonConfigChangeReactTransparentActivity_.class,
                        intent(NonConfigChangeReactTransparentActivity_.class)));

        assertEquals("PAYMENT_SHEET", activity.moduleName);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
