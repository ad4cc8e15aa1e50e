package com.renreren.common.ui.indexablerv;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A list filed under index letters: the adapter's items are grouped by the first letter of their
 * getFieldIndexBy (anything that is not A to Z goes under "#", listed last), each group headed by a
 * title row, and an IndexBarView on the right edge jumps to a letter when touched. centerOverlay
 * and floatingOverlay, when set, show the touched letter.
 */
public class IndexableLayout extends FrameLayout {
    /** Compare modes: MODE_ALL sorts the items of a letter by their whole key, MODE_FAST keeps the adapter's order. */
    public static final int MODE_ALL = 0;
    public static final int MODE_FAST = 1;
    /** Elevation, in pixels, of the index bar over the list. */
    public static int zOrder = 2;
    /** Distance from the touch point to the top of the floating overlay, half the overlay's height. */
    public static int overlayOffset;

    public final RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public final IndexBarView indexBar;
    public TextView centerOverlay;
    public TextView floatingOverlay;
    public boolean showAllLetter = true;
    public int compareMode = MODE_ALL;
    public final IndexableRecyclerAdapter<IndexableEntity> itemAdapter = new IndexableRecyclerAdapter<>();
    public IndexableAdapter dataAdapter;
    private IndexableAdapter.DataObserver dataObserver;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayOffset = dp(36);
        recyclerView = new RecyclerView(context);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new ScrollListener(this));

        indexBar = new IndexBarView(context);
        indexBar.setElevation(zOrder);
        LayoutParams barParams = new LayoutParams(dp(24), LayoutParams.MATCH_PARENT);
        barParams.gravity = Gravity.END;
        barParams.topMargin = dp(8);
        barParams.bottomMargin = dp(8);
        addView(indexBar, barParams);
        indexBar.setOnTouchListener(new TouchHandler(this, 0));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        layoutManager = manager;
        recyclerView.setLayoutManager(manager);
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
    }

    /** Shows the adapter's rows and follows its data and listener changes from now on. */
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        if (dataAdapter != null && dataObserver != null) {
            dataAdapter.dataSetObservable.unregisterObserver(dataObserver);
        }
        dataAdapter = adapter;
        itemAdapter.setHolderFactory((IndexableAdapter) adapter);
        dataObserver = new IndexableAdapter.DataObserver() {
            @Override
            public void onChanged() {
                onDataChanged();
            }

            @Override
            public void onListenerChanged(int type) {
                itemAdapter.notifyItemsChanged();
            }
        };
        adapter.dataSetObservable.registerObserver(dataObserver);
        recyclerView.setAdapter(itemAdapter);
        if (adapter.items != null) {
            onDataChanged();
        }
    }

    /** Files the adapter's items and hands the rows to the main thread, where the list and bar take them. */
    public void onDataChanged() {
        List<? extends IndexableEntity> items = dataAdapter.items;
        post(new ArgDispatchRunnable(this, buildEntries(items == null ? Collections.<IndexableEntity>emptyList() : items), 0));
    }

    /** The rows for the given items: per letter in index order a title row, then the letter's items. */
    public ArrayList<IndexEntry<IndexableEntity>> buildEntries(List<? extends IndexableEntity> items) {
        TreeMap<String, List<IndexEntry<IndexableEntity>>> groups = new TreeMap<>(IndexComparator.STRING_ORDER);
        for (int i = 0; i < items.size(); i++) {
            IndexableEntity entity = items.get(i);
            String key = entity.getFieldIndexBy();
            IndexEntry<IndexableEntity> entry = new IndexEntry<>();
            entry.data = entity;
            entry.originalIndex = i;
            entry.pinyin = key == null ? "" : key.trim().toUpperCase(Locale.ROOT);
            String letter = entry.pinyin.isEmpty() ? "#" : entry.pinyin.substring(0, 1);
            if (letter.charAt(0) < 'A' || letter.charAt(0) > 'Z') {
                letter = "#";
            }
            entry.index = letter;
            entry.indexTitle = letter;
            List<IndexEntry<IndexableEntity>> group = groups.get(letter);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(letter, group);
            }
            group.add(entry);
        }
        ArrayList<IndexEntry<IndexableEntity>> entries = new ArrayList<>();
        for (Map.Entry<String, List<IndexEntry<IndexableEntity>>> group : groups.entrySet()) {
            if (compareMode == MODE_ALL) {
                Collections.sort(group.getValue(), new PinyinComparator<>());
            }
            IndexEntry<IndexableEntity> title = new IndexEntry<>();
            title.index = group.getKey();
            title.indexTitle = group.getKey();
            title.itemType = IndexEntry.TYPE_TITLE;
            entries.add(title);
            entries.addAll(group.getValue());
        }
        return entries;
    }

    /** After new rows: the bar shows only when it has letters, and its selection follows the list once laid out. */
    public void refreshViews() {
        indexBar.setVisibility(indexBar.letters.isEmpty() ? View.GONE : View.VISIBLE);
        indexBar.invalidate();
        post(new DispatchRunnable(this, 0));
    }

    public static void runPostedTask(IndexableLayout layout) {
        layout.handleScroll();
    }

    /** Selects on the bar the letter of the first row shown. */
    public void handleScroll() {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION || first >= itemAdapter.getAllItems().size()) {
            return;
        }
        indexBar.selectLetter(itemAdapter.getAllItems().get(first).index);
    }
}
