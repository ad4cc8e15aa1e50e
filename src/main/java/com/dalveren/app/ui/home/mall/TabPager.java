package com.dalveren.app.ui.home.mall;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;
import com.ixtefen.android.uikit.tab.core.TabAdapter;
import com.ixtefen.android.uikit.tab.core.TabChangeListener;

/**
 * The home screen's tab pager: one page per tab of its {@link TabAdapter}, each page's cell tagged
 * with {@link #tagAt(int)} so it can be found again. Switching pages tells the old cell it is
 * hidden, the new one it is shown (while the pager itself is visible to the user), and the
 * {@link TabChangeListener}. An optional header shows one clickable view per tab.
 */
public class TabPager extends FrameLayout implements MallTabView {

    /** A row of tab titles above the pages. */
    public interface Header {
        void reset();

        int tabCount();

        View getTabView(Context context, int position);

        void addDivider();
    }

    public final LockableViewPager viewPager;
    public TabAdapter tabAdapter;
    public Header tabHeader;
    public TabChangeListener listener;
    /** The selected tab; -1 until the adapter is set. */
    public int selectedIndex = -1;
    /** Whether the page holding this pager is on screen; cells are shown only while it is. */
    public boolean visibleToUser;

    /** Selects the tab whose header view was clicked; the view's tag is its tab tag. */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tabAdapter == null || tag == null) {
                return;
            }
            for (int i = 0; i < tabAdapter.getTabCount(); i++) {
                if (tag.equals(getTabTag(i))) {
                    selectTab(i, false);
                    return;
                }
            }
        }
    };

    private final Runnable adapterObserver = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public TabPager(Context context) {
        super(context);
        viewPager = new LockableViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new MallPageChangeListener(this));
    }

    @Override
    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void setTabChangeListener(TabChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(TabAdapter adapter) {
        if (tabAdapter != null) {
            tabAdapter.unregisterObserver(adapterObserver);
        }
        tabAdapter = adapter;
        adapter.registerObserver(adapterObserver);
        viewPager.setAdapter(new CellPagerAdapter());
    }

    @Override
    public void setScrollLock(boolean value) {
        viewPager.scrollLocked = value;
    }

    /** The tag that the cell of the tab at this position carries. */
    public String tagAt(int position) {
        return "tab_" + position;
    }

    public String getTabTag(int index) {
        return tagAt(index);
    }

    /** Header views are laid out in tab order, so a header index is the tab position. */
    public int getTabPosition(int index) {
        return index;
    }

    /**
     * Shows the tab at this index. Selecting the tab that is already current still reports the
     * switch, so a first selection at index 0 reaches the listener.
     */
    public void selectTab(int index, boolean smoothScroll) {
        if (tabAdapter == null || index < 0 || index >= tabAdapter.getTabCount()) {
            return;
        }
        if (viewPager.getCurrentItem() == index) {
            onPageChanged(this, selectedIndex, index);
            selectedIndex = index;
        } else {
            viewPager.setCurrentItem(index, smoothScroll);
        }
    }

    /** Hides the cell that was current, shows the new one and tells the listener. */
    public static void onPageChanged(TabPager host, int fromIndex, int toIndex) {
        if (fromIndex != toIndex && host.visibleToUser) {
            View old = host.findViewWithTag(host.tagAt(fromIndex));
            if (old instanceof BaseTabCell) {
                ((BaseTabCell) old).onHide();
            }
        }
        if (host.visibleToUser) {
            View current = host.findViewWithTag(host.tagAt(toIndex));
            if (current instanceof BaseTabCell) {
                ((BaseTabCell) current).onShow();
            }
        }
        if (host.listener != null) {
            host.listener.onTabSwitched(fromIndex, toIndex);
        }
    }

    /** A view pager whose swiping can be switched off; tabs then change only by selection. */
    public static class LockableViewPager extends ViewPager {
        boolean scrollLocked;

        public LockableViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !scrollLocked && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !scrollLocked && super.onTouchEvent(ev);
        }
    }

    /** Puts each tab's cell into the pager, tagged with its position. */
    private final class CellPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return tabAdapter == null ? 0 : tabAdapter.getTabCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            BaseTabCell cell = tabAdapter.createCell(container.getContext(), position);
            if (cell.getParent() instanceof ViewGroup) {
                ((ViewGroup) cell.getParent()).removeView(cell);
            }
            cell.setTag(tagAt(position));
            container.addView(cell);
            // The selected cell first laid out while the pager is on screen (a start's first layout
            // comes after its resume) is shown then.
            if (position == selectedIndex && visibleToUser) {
                cell.onShow();
            }
            return cell;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
