package com.ixtefen.android.uikit.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.ui.common.MaterialTabHeader;
import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.ixtefen.android.uikit.tab.cell.BaseTabHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabViewTest {
    private final List<String> events = new ArrayList<>();

    private final class Cell extends BaseTabCell {
        final int index;

        Cell(Context context, int index) {
            super(context);
            this.index = index;
        }

        @Override
        public void onTabCreate() {
            events.add("create" + index);
        }

        @Override
        public void onTabShow() {
            events.add("show" + index);
        }

        @Override
        public void onTabHide() {
            events.add("hide" + index);
        }
    }

    private TabView twoTabs() {
        TabView view = new TabView(RuntimeEnvironment.getApplication());
        view.setAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public BaseTabCell createCell(Context context, int position) {
                return new Cell(context, position);
            }

            @Override
            public BaseTabHeader createHeader(Context context, int position) {
                MaterialTabHeader header = new MaterialTabHeader(context);
                header.setTitle("tab" + position);
                header.setDeselectedColor(0xff777777);
                return header;
            }

            @Override
            public void onRelease() {
            }
        });
        view.setTabChangeListener(new TabView.OnTabChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onTabChanged(int oldIndex, int newIndex) {
                events.add("changed" + oldIndex + ">" + newIndex);
            }
        });
        view.loadTabs();
        return view;
    }

    @Test
    public void showsOnlyTheCurrentCellWhileTheTabViewIsShown() {
        TabView view = twoTabs();
        assertEquals(0, view.getCurrentIndex());
        assertEquals("[changed-1>0]", events.toString());
        events.clear();

        view.onShow();
        view.selectTab(1, false);
        view.onHide();
        assertEquals("[create0, show0, hide0, create1, show1, changed0>1, hide1]", events.toString());
    }

    @Test
    public void headersFollowTheSelectionAndOutOfRangeIndexesAreIgnored() {
        TabView view = twoTabs();
        view.selectTab(5, false);
        assertEquals(0, view.getCurrentIndex());
        view.selectTab(1, false);
        MaterialTabHeader first = (MaterialTabHeader) ((android.view.ViewGroup) ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertFalse(first.isTabSelected());
        assertEquals(0xff777777, first.getTitleColor());
        assertTrue(view.getCell(1) instanceof Cell);
    }
}
