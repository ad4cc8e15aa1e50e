package com.dalveren.app.react.view.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager whose pages are the views React gives it as children, in React's order (the pager
 * and the media browser of RNViewPagerManager and MediaBrowserViewManager).
 */
public class ReactPagerView extends ViewPager {
    public final List<View> pages = new ArrayList<>();

    private final PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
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

        @Override
        public int getItemPosition(@NonNull Object object) {
            int index = pages.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };

    /** React lays out only its own views, so a page change is measured and laid out here. */
    private final Runnable measureAndLayout = () -> {
        measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        layout(getLeft(), getTop(), getRight(), getBottom());
    };

    public ReactPagerView(Context context) {
        super(context);
        setAdapter(pageAdapter);
    }

    public void addPage(View page, int index) {
        pages.add(index, page);
        pageAdapter.notifyDataSetChanged();
        setOffscreenPageLimit(pages.size());
    }

    public void removePage(int index) {
        pages.remove(index);
        pageAdapter.notifyDataSetChanged();
        setOffscreenPageLimit(Math.max(1, pages.size()));
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(measureAndLayout);
    }
}
