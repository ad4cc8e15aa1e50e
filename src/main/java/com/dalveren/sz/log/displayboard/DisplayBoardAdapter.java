/*
 * Shows a list of strings in a RecyclerView, one black-text TextView per row. Callers edit the
 * public items list directly and must notify the adapter of each change themselves.
 */
package com.dalveren.sz.log.displayboard;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class DisplayBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<String> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The size check stops a bind for a position past the end of items from throwing, and such
        // a row keeps whatever text it had before.
        if ((holder instanceof LineViewHolder) && position < items.size()) {
            LineViewHolder lineViewHolder = (LineViewHolder) holder;
            String str = items.get(position);
            lineViewHolder.textView.setText(str);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(0xff000000);
        return new LineViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class LineViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public LineViewHolder(TextView textView) {
            super(textView);
            this.textView = textView;
        }
    }
}
