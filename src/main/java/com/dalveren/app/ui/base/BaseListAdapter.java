package com.dalveren.app.ui.base;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a plain list of items; the subclass makes the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public List<T> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Makes a new load-more footer row each time it is asked. */
    public interface FooterViewProvider {
        View get();
    }
}
