/*
 * Shows a list of file names in a RecyclerView, one inflated row per string, where an empty or
 * null string becomes an "add file" slot and any other string a named row with a delete button.
 * Clicks go through AddFileClickListener and DeleteFileClickListener to the public listener field,
 * which the owner must set before a click arrives. The items list is kept by reference, so changes
 * the owner makes to it appear on the next bind.
 */
package com.dalveren.app.errorhandler.file;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;

import java.util.List;

public final class FileListAdapter extends RecyclerView.Adapter {

    public FileActionListener listener;
    public List<String> items;
    public LayoutInflater inflater;

    public static final class FileViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public View addLayout;
        public View fileLayout;
        public View deleteButton;

        /**
         * Looks each child view up once per inflated row, so rebinding a recycled holder does not
         * repeat findViewById.
         */
        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = (TextView)itemView.findViewById(R.id.tvFileName);
            this.addLayout = itemView.findViewById(R.id.layoutAddFile);
            this.fileLayout = itemView.findViewById(R.id.layoutFileItem);
            this.deleteButton = itemView.findViewById(R.id.tvDeleteItem);
        }
    }

    public FileListAdapter(Context context, List<String> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.error_handler_file_item, parent, false);
        return new FileViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder)holder;
        String data = this.items.get(position);
        // An empty entry is shown as the "add file" slot.
        if (TextUtils.isEmpty(data)) {
            // 0 and 8 are View.VISIBLE and View.GONE; both layouts are set on every bind because a
            // recycled holder keeps the visibility from its previous item.
            viewHolder.addLayout.setVisibility(0);
            viewHolder.fileLayout.setVisibility(8);
            viewHolder.addLayout.setOnClickListener(new AddFileClickListener(this));
        } else {
            viewHolder.addLayout.setVisibility(8);
            viewHolder.fileLayout.setVisibility(0);
            viewHolder.title.setText(data);
            // The delete listener captures this bind's position, so rows must be rebound after the
            // list shifts for the reported index to match items.
            viewHolder.deleteButton.setOnClickListener(new DeleteFileClickListener(this, position));
        }
    }

    @Override
    public final int getItemCount() {
        // Empty entries count as rows too, since each add slot is itself an entry in items.
        return this.items.size();
    }

    /** Told of a click on the add slot (add=true, position 0) or on a row's delete button. */
    public interface FileActionListener {
        void onFileClick(boolean isAddAction, int position);
    }

}
