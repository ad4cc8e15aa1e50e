package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.ui.home.BottomTab;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom bar: one {@link BottomNavItemView} per tab, in tab order. A click on an
 * entry is handed to the {@link OnNavItemClickListener} with the entry's position; the scan entry
 * is the bar's middle entry.
 */
public class BottomNavView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /** Told which entry of the bar was clicked. */
    public interface OnNavItemClickListener {
        void onNavItemClick(int position);
    }

    public final ArrayList<BottomNavItemView> itemViews = new ArrayList<>();
    /** The entry shown as the scan button, if the bar has one. */
    public BottomTab scanItem;
    private OnNavItemClickListener navItemClickListener;

    public BottomNavView(Context context) {
        super(context);
    }

    public BottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The tabs of the entries, in bar order. */
    public List<BottomTab> getItems() {
        List<BottomTab> items = new ArrayList<>(itemViews.size());
        for (BottomNavItemView view : itemViews) {
            items.add(view.data);
        }
        return items;
    }

    /** The entry at this position, or null when there is none. */
    public BottomNavItemView getItem(int position) {
        return position >= 0 && position < itemViews.size() ? itemViews.get(position) : null;
    }

    public void setActive(int position) {
        BottomNavItemView item = getItem(position);
        if (item != null) {
            item.setActive(true);
        }
    }

    public void setInactive(int position) {
        BottomNavItemView item = getItem(position);
        if (item != null) {
            item.setActive(false);
        }
    }

    public void makeVisible() {
        setVisibility(VISIBLE);
    }

    /** The data of the middle (scan) entry, or null when the bar has none. */
    public BottomTab getMiddleBottomData() {
        return scanItem;
    }

    public void setOnNavItemClickListener(OnNavItemClickListener listener) {
        this.navItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = itemViews.indexOf(v);
        if (position >= 0 && navItemClickListener != null) {
            navItemClickListener.onNavItemClick(position);
        }
    }

    /** A long press on an entry does nothing and is not consumed. */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
