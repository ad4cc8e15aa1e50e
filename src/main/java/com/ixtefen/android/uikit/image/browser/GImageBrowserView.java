package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beeasy.renreren.R;
import com.ixtefen.android.uikit.image.loading.ImageLoadingTask;
import com.ixtefen.android.uikit.image.touch.TouchImageView;

/**
 * Pages through the images of a {@link GImageBrowserAdapter}, one zoomable image per page, each
 * with an overlay whose label_view the adapter fills. reload() rebuilds the pages after the
 * adapter's items changed.
 */
public class GImageBrowserView extends FrameLayout {
    public final ViewPager pager;
    private GImageBrowserAdapter adapter;

    public GImageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(GImageBrowserAdapter browserAdapter) {
        this.adapter = browserAdapter;
        pager.setAdapter(new Pages());
    }

    public void reload() {
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        return pager.getCurrentItem();
    }

    public void setSelectedIndex(int index) {
        pager.setCurrentItem(index, false);
    }

    private final class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return adapter.getItems().size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            FrameLayout root = new FrameLayout(context);
            TouchImageView image = new TouchImageView(context);
            root.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            FrameLayout overlay = new FrameLayout(context);
            TextView label = new TextView(context);
            label.setId(R.id.label_view);
            label.setTextColor(0xFFFFFFFF);
            overlay.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            root.addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            new ImageLoadingTask(image, adapter.getImagePath(adapter.getItems().get(position))).start();
            adapter.bindView(root, overlay, position);
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ViewGroup root = (ViewGroup) object;
            adapter.recycleView(root.getChildAt(0), root.getChildAt(1), position);
            container.removeView(root);
        }
    }
}
