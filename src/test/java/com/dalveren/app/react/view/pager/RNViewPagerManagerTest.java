package com.dalveren.app.react.view.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.view.ReactViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RNViewPagerManagerTest {

    @Test
    public void thePagerHoldsItsItemsAsPagesInTheOrderReactGivesThem() {
        Application app = RuntimeEnvironment.getApplication();
        ThemedReactContext context = new ThemedReactContext(new ReactApplicationContext(app), app);
        RNViewPagerManager manager = new RNViewPagerManager();
        RNViewPagerItemViewManager itemManager = new RNViewPagerItemViewManager();
        ReactPagerView pager = manager.createViewInstance(context);
        ReactViewGroup first = itemManager.createViewInstance(context);
        ReactViewGroup second = itemManager.createViewInstance(context);
        ReactViewGroup inserted = itemManager.createViewInstance(context);

        manager.addView(pager, first, 0);
        manager.addView(pager, second, 1);
        manager.addView(pager, inserted, 1);
        manager.removeViewAt(pager, 0);

        assertEquals(2, pager.getAdapter().getCount());
        assertSame(inserted, manager.getChildAt(pager, 0));
        assertSame(second, manager.getChildAt(pager, 1));
        // The removed page has no position left, so the pager takes it out of its children.
        assertEquals(PagerAdapter.POSITION_NONE, pager.getAdapter().getItemPosition(first));
        assertEquals(1, pager.getAdapter().getItemPosition(second));
    }
}
