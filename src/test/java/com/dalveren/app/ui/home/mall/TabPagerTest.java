package com.dalveren.app.ui.home.mall;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View.MeasureSpec;

import org.robolectric.Robolectric;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.ixtefen.android.uikit.tab.core.TabAdapter;
import com.ixtefen.android.uikit.tab.core.TabChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabPagerTest {

    static final class CountingCell extends BaseTabCell {
        int shown;
        int hidden;

        CountingCell(Context context) {
            super(context);
        }

        @Override
        public void onTabShow() {
            shown++;
        }

        @Override
        public void onTabHide() {
            hidden++;
        }
    }

    private final List<String> switches = new ArrayList<>();
    private final CountingCell[] cells = new CountingCell[2];

    private TabPager pagerWithTwoTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabPager pager = new TabPager(activity);
        activity.setContentView(pager);
        pager.setTabChangeListener(new TabChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onTabSwitched(int previousPosition, int position) {
                switches.add(previousPosition + ">" + position);
            }
        });
        pager.setAdapter(new TabAdapter() {
            @Override
            public int getTabCount() {
                return 2;
            }

            @Override
            public BaseTabCell createCell(Context context, int position) {
                cells[position] = new CountingCell(context);
                return cells[position];
            }
        });
        pager.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        pager.layout(0, 0, 100, 100);
        ShadowLooper.idleMainLooper();
        return pager;
    }

    @Test
    public void switchingTabsHidesTheOldCellShowsTheNewAndTellsTheListener() {
        TabPager pager = pagerWithTwoTabs();
        pager.visibleToUser = true;

        pager.selectTab(0, false);
        pager.selectTab(1, false);
        ShadowLooper.idleMainLooper();

        assertEquals("[-1>0, 0>1]", switches.toString());
        assertEquals(1, pager.selectedIndex);
        assertEquals(1, cells[0].shown);
        assertEquals(1, cells[0].hidden);
        assertEquals(1, cells[1].shown);
        assertEquals(cells[1], pager.findViewWithTag(pager.tagAt(1)));
    }

    @Test
    public void cellsStayUntouchedWhileThePagerIsNotVisibleAndUnknownTabsAreIgnored() {
        TabPager pager = pagerWithTwoTabs();

        pager.selectTab(0, false);
        pager.selectTab(5, false);

        assertEquals("[-1>0]", switches.toString());
        assertEquals(0, cells[0].shown);
    }
}
