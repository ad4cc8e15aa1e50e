package com.dalveren.app.react.view.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The "RNViewPager" React view: a ViewPager whose pages are its React children (each an
 * RNViewPagerItemView), held by the pager's adapter in the order React adds them.
 */
public final class RNViewPagerManager extends ViewGroupManager<ViewPager> {

    @NonNull
    @Override
    public String getName() {
        return "RNViewPager";
    }

    @NonNull
    @Override
    protected ViewPager createViewInstance(@NonNull ThemedReactContext reactContext) {
        ViewPager pager = new ViewPager(reactContext);
        pager.setAdapter(new PageAdapter());
        return pager;
    }

    /** The pager lays out its pages itself. */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @Override
    public void addView(ViewPager parent, View child, int index) {
        PageAdapter adapter = (PageAdapter) parent.getAdapter();
        adapter.pages.add(index, child);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getChildCount(ViewPager parent) {
        return ((PageAdapter) parent.getAdapter()).pages.size();
    }

    @Override
    public View getChildAt(ViewPager parent, int index) {
        return ((PageAdapter) parent.getAdapter()).pages.get(index);
    }

    @Override
    public void removeViewAt(ViewPager parent, int index) {
        PageAdapter adapter = (PageAdapter) parent.getAdapter();
        adapter.pages.remove(index);
        adapter.notifyDataSetChanged();
    }

    /** Shows the pages React added; a page removed or moved is laid out again. */
    static final class PageAdapter extends PagerAdapter {
        final List<View> pages = new ArrayList<>();

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page, 0, new ViewPager.LayoutParams());
            return page;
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
