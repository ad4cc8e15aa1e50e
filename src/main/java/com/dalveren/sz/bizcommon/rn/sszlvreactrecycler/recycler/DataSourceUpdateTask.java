package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Diffs the shown rows against the new ones off the main thread, then hands the new rows to the
 * adapter and tells it what changed. A row is the same row when its rowId is; a changed row is
 * rebound with its new payload.
 */
public final class DataSourceUpdateTask extends AsyncTask<Void, Void, DiffUtil.DiffResult> {
    public final SszLvReactRecyclerView recyclerView;
    public final ReactRecyclerAdapter adapter;
    public final List<RowItem> oldRows;
    public final List<RowItem> newRows;

    public DataSourceUpdateTask(SszLvReactRecyclerView recyclerView, ReactRecyclerAdapter adapter,
                                List<RowItem> oldRows, List<RowItem> newRows) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.oldRows = oldRows;
        this.newRows = newRows;
    }

    @Override
    protected DiffUtil.DiffResult doInBackground(Void... voids) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldRows.size();
            }

            @Override
            public int getNewListSize() {
                return newRows.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return oldRows.get(oldPosition).rowId == newRows.get(newPosition).rowId;
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                RowItem oldRow = oldRows.get(oldPosition);
                RowItem newRow = newRows.get(newPosition);
                return TextUtils.equals(oldRow.viewType, newRow.viewType)
                        && TextUtils.equals(oldRow.payload, newRow.payload);
            }

            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                return newRows.get(newPosition).payload;
            }
        });
    }

    @Override
    protected void onPostExecute(DiffUtil.DiffResult result) {
        adapter.dataSource = newRows;
        result.dispatchUpdatesTo(adapter);
    }
}
