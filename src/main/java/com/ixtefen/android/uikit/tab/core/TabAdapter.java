package com.ixtefen.android.uikit.tab.core;

import android.content.Context;

import com.ixtefen.android.uikit.tab.cell.BaseTabCell;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Supplies the tabs of a tab pager: how many there are and the content cell of each. The pager
 * registers itself as an observer and rebuilds its pages when the adapter reports a change.
 */
public abstract class TabAdapter {
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();

    public abstract int getTabCount();

    public abstract BaseTabCell createCell(Context context, int position);

    public void registerObserver(Runnable observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }

    public void notifyDataSetChanged() {
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
