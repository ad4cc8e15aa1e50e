package com.dalveren.app.ui.home.active;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.lifecycle.LiveData;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.home.active.model.ActiveModel;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/** The activation check runs as the page opens; when the server can't be asked, the page says so and stays to retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActiveStatusCheckActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void aCheckThatCannotReachTheServerShowsTheRetryState() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveStatusCheckActivity.class);
        ActiveStatusCheckActivity page = Robolectric.buildActivity(ActiveStatusCheckActivity.class, intent).setup().get();
        // The check answers from a background thread; wait (at most 10 s) until the page has its answer.
        LiveData<String> status = page.getViewModel().getActivationStatus();
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && (status.getValue() == null || ActiveModel.STATUS_CHECKING.equals(status.getValue())); ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertEquals(ActiveModel.STATUS_FAIL, page.getViewModel().getActivationStatus().getValue());
        assertEquals("We could not check your wallet", page.getTitleView().getText().toString());
        assertEquals("Check your connection and try again.", page.getContentView().getText().toString());
        assertFalse(page.isFinishing());
    }
}
