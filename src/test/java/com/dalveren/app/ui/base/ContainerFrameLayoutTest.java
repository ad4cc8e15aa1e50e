package com.dalveren.app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.dalveren.app.ui.actionbar.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContainerFrameLayoutTest {

    @Test
    public void aPageWithADrawerPutsItAtTheEndLockedClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContainerFrameLayout container = new ContainerFrameLayout(activity) {
            @Override
            public void setupActionBar(ActionBar.ActionBarConfig actionBarConfig) {
            }

            @Override
            public boolean hasDrawer() {
                return true;
            }
        };
        View content = new View(activity);
        container.setContentView(content);

        assertSame(container.drawer, container.getChildAt(0));
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) container.drawerContainer.getLayoutParams();
        assertEquals(Gravity.END, params.gravity);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, container.drawer.getDrawerLockMode(Gravity.END));
        View drawerContent = new View(activity);
        container.setDrawerContent(drawerContent);
        assertSame(container.drawerContainer, drawerContent.getParent());
    }
}
