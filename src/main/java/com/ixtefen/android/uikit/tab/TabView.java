package com.ixtefen.android.uikit.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.ixtefen.android.uikit.tab.cell.BaseTabHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab host that is itself a tab cell: a strip of headers above a pager of content cells, both
 * made by its {@link TabAdapter}. Only the current cell is shown (onShow) while this view is shown;
 * switching tabs hides the old cell, shows the new one and tells the {@link OnTabChangeListener}.
 */
public class TabView extends BaseTabCell {

    public interface OnTabChangeListener {
        void onPageScrollStateChanged(int state);

        void onTabChanged(int oldIndex, int newIndex);
    }

    private final LinearLayout headerStrip;
    private final LockablePager pager;
    private final List<BaseTabCell> cells = new ArrayList<>();
    private final List<BaseTabHeader> headers = new ArrayList<>();
    private TabAdapter adapter;
    private TabIndicator indicator;
    private OnTabChangeListener tabChangeListener;
    private int currentIndex = -1;
    private float scrollPosition;
    private boolean shown;

    public TabView(Context context) {
        this(context, null, 0);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        headerStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                if (indicator != null && !headers.isEmpty()) {
                    indicator.draw(canvas, getWidth(), getHeight(), scrollPosition);
                }
            }
        };
        headerStrip.setOrientation(LinearLayout.HORIZONTAL);
        headerStrip.setWillNotDraw(false);
        pager = new LockablePager(context);
        pager.setId(View.generateViewId());
        root.addView(headerStrip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                scrollPosition = position + positionOffset;
                headerStrip.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                switchTo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (tabChangeListener != null) {
                    tabChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(TabAdapter adapter) {
        if (this.adapter != null && this.adapter != adapter) {
            this.adapter.onRelease();
        }
        this.adapter = adapter;
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    public void setTabChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    /** null draws no indicator. */
    public void setTabIndicator(TabIndicator indicator) {
        this.indicator = indicator;
        headerStrip.invalidate();
    }

    /** While locked the pages can't be swiped; tabs still change through the headers. */
    public void setScrollLock(boolean locked) {
        pager.locked = locked;
    }

    /** Builds the headers and cells from the adapter and selects the first tab. */
    public void loadTabs() {
        for (BaseTabCell cell : cells) {
            if (cell != null) {
                cell.onDestroy();
            }
        }
        cells.clear();
        headers.clear();
        headerStrip.removeAllViews();
        currentIndex = -1;
        scrollPosition = 0;
        if (adapter == null) {
            pager.setAdapter(null);
            return;
        }
        if (adapter instanceof BaseTabAdapter) {
            ((BaseTabAdapter) adapter).onRefresh();
        }
        Context context = getContext();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            cells.add(adapter.createCell(context, i));
            BaseTabHeader header = adapter.createHeader(context, i);
            headers.add(header);
            if (header != null) {
                final int index = i;
                header.setOnClickListener(v -> selectTab(index, true));
                headerStrip.addView(header, new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        pager.setAdapter(new CellPagerAdapter());
        if (count > 0) {
            switchTo(0);
        }
    }

    /** The same as loadTabs. */
    public void setupTabs() {
        loadTabs();
    }

    public void selectTab(int index, boolean smoothScroll) {
        if (index < 0 || index >= cells.size()) {
            return;
        }
        pager.setCurrentItem(index, smoothScroll);
        // setCurrentItem reports no change when the pager already stands on index
        switchTo(index);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTabCount() {
        return cells.size();
    }

    public BaseTabCell getCell(int index) {
        return index >= 0 && index < cells.size() ? cells.get(index) : null;
    }

    private void switchTo(int index) {
        if (index == currentIndex) {
            return;
        }
        int old = currentIndex;
        BaseTabCell oldCell = getCell(old);
        if (shown && oldCell != null) {
            oldCell.onHide();
        }
        currentIndex = index;
        scrollPosition = index;
        for (int i = 0; i < headers.size(); i++) {
            BaseTabHeader header = headers.get(i);
            if (header != null) {
                header.setTabSelected(i == index);
            }
        }
        headerStrip.invalidate();
        BaseTabCell newCell = getCell(index);
        if (shown && newCell != null) {
            newCell.onShow();
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(old, index);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        shown = true;
        BaseTabCell cell = getCell(currentIndex);
        if (cell != null) {
            cell.onShow();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        shown = false;
        BaseTabCell cell = getCell(currentIndex);
        if (cell != null) {
            cell.onHide();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (BaseTabCell cell : cells) {
            if (cell != null) {
                cell.onDestroy();
            }
        }
        if (adapter != null) {
            adapter.onRelease();
        }
    }

    private final class CellPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return cells.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View cell = cells.get(position);
            if (cell == null) {
                // the adapter made no cell for this tab: an empty page stands in
                cell = new FrameLayout(container.getContext());
            }
            if (cell.getParent() == null) {
                container.addView(cell);
            }
            return cell;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private static final class LockablePager extends ViewPager {
        boolean locked;

        LockablePager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !locked && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !locked && super.onTouchEvent(ev);
        }
    }
}
