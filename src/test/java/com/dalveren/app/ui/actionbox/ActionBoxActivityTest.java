package com.dalveren.app.ui.actionbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The action box opens on the folder its intent names: the promotions folder here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ActionBoxActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void opensTheFolderOfItsActionType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBoxActivity_.class)
                .putExtra("actionType", 1);
        ActionBoxActivity_ box = Robolectric.buildActivity(ActionBoxActivity_.class, intent).setup().get();

        assertEquals(1, box.actionType);
        assertEquals("Promotions", box.getPageTitle());
        assertNotNull(box.contentView);
        assertEquals(1, box.contentView.getPageType());
        assertFalse(box.isFinishing());
    }
}
