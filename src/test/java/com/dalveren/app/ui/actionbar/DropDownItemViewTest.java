package com.dalveren.app.ui.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.beeasy.renreren.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DropDownItemViewTest {

    @Test
    public void rowStartsWithoutIconAndCachesOnlyFoundViews() {
        DropDownItemView row = new DropDownItemView(RuntimeEnvironment.getApplication());

        View icon = row.findCachedView(R.id.action_icon);
        assertEquals(View.GONE, icon.getVisibility());
        assertSame(icon, row.findCachedView(R.id.action_icon));
        assertNull(row.findCachedView(R.id.container));
        assertEquals(1, row.viewCache.size());
    }

    @Test
    public void onlyTheLastRowGetsTheGrayBackground() {
        DropDownItemView row = new DropDownItemView(RuntimeEnvironment.getApplication());

        row.setDividerVisibility(true);
        assertEquals(R.drawable.popup_menu_background_highlight,
                shadowOf(row.getBackground()).getCreatedFromResId());
        row.setDividerVisibility(false);
        assertEquals(R.drawable.common_gray_background_highlight,
                shadowOf(row.getBackground()).getCreatedFromResId());
    }
}
